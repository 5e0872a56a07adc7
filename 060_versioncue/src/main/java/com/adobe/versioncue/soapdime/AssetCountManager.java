package com.adobe.versioncue.soapdime;

public final class AssetCountManager {
	/**
	 * Each thread keeps its own call data, so start() must run on the same thread before
	 * increment() or either getter is called.
	 */
	private static ThreadLocal<ListCallData> threadLocal = new ThreadLocal<ListCallData>();
	
	private AssetCountManager(){};
	
	/**
	 * Start-up the listening to Asset count during a call to get Asset List
	 */
	public static synchronized void start() {
		ListCallData lcdata = new ListCallData();
		threadLocal.set(lcdata);
		}
	/**
	 * increment the Asset count after reading a Asset
	 */
	public static void increment() {
		ListCallData lcdata = (ListCallData) threadLocal.get();
		lcdata.increment();
		}
	/**
	 * Get the current Asset Count
	 */
	public static long getCurrentAssetCounter() {
		ListCallData lcdata = (ListCallData) threadLocal.get();
		return lcdata.getCurrentAssetCounter();
		}
	/**
	 * Get the maximum allowed number of Assets final List
	 */
	public static long getMaxListSize() {
		ListCallData lcdata = (ListCallData) threadLocal.get();
		return lcdata.getMaxListSize();
		}
		
	private static class ListCallData {
		private int counter = 0;
		private long maxAssetsInList;
		
		public ListCallData(){
			// The limit is the memory still obtainable divided by 9000 bytes per asset: a max of
			// 1,000,000,000 with 100,000,000 used gives 100,000.
			Runtime runtime = Runtime.getRuntime();
			long totMem = runtime.totalMemory();
			long usedMem = totMem - runtime.freeMemory();
			
			//// Assuming Average Asset Size to be 9K
			maxAssetsInList = (runtime.maxMemory() - usedMem)/9000;
			}
		public int getCurrentAssetCounter(){
			return counter;
			}
		public long getMaxListSize(){
			return maxAssetsInList;
			}
		public void increment(){
			++counter;
		}
	}


}

/*
 * Holds an empty main and a test parameter whose one string field is written and read with
 * writeUTF and readUTF, so on the VC streams it round-trips along with its null flag.
 */
package test;

import com.adobe.versioncue.serialization.CheckParameterDTO;
import com.adobe.versioncue.serialization.IllegalParameterException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Main {
	
	public static void main(String [] args) throws Exception {
	}

	
	public static class TestParameter extends CheckParameterDTO {
		
		private String string1 = "hello";
		
		/**
		 * This constructor keeps the default "hello", which readExternal then overwrites.
		 */
		public TestParameter() {
		}

		public TestParameter(String string1) {
			this.string1 = string1;
		}
		
		public long calculateNearlyUsedPackages() {
			return 1;
		}

		/**
		 * Returning true means MethodSerializer writes every instance of this type.
		 */
		public boolean preSerialization() {
			return true;
		}

		public void postSerialization() {
		}
		
		public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
			this.string1 = in.readUTF();			
		}
		
		public void writeExternal(ObjectOutput out) throws IOException {
			out.writeUTF(string1);
		}
		
		@Override
		public String toString() {
			return "TestParameter : " + string1;
		}
		@Override
		public int hashCode() {
			return string1.hashCode();
		}
		
		@Override
		public boolean equals(Object obj) {
			// Two instances are equal when their string1 values are equal, matching hashCode.
			return this.string1.equals(((TestParameter)obj).string1);
		}

		@Override
		public void validate() throws IllegalParameterException {}
	}
}

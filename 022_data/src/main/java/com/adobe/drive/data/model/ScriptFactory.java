/*
 * Holds two static IScript factories. The persistent one is installed by setFactory and can also
 * look scripts up by id or by asset. The TransientFactory is created in the same call and only
 * builds unsaved Script objects in memory. Until setFactory runs, transientOnly and useModelCache
 * both return null, and each later call replaces both factories. New transient scripts get id
 * UNDEF_ID (-1), while copies made from a template keep the template's id.
 */
package com.adobe.drive.data.model;

import com.adobe.drive.data.internal.model.Script;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;

import java.io.IOException;
import java.io.InputStream;

public class ScriptFactory
{
	private static IPersistentFactory persistentFactory;
	private static ITransientFactory transientFactory;

	public static void setFactory(IPersistentFactory myfactory)
	{
		persistentFactory = myfactory;
		transientFactory = new TransientFactory();
	}

	public static ITransientFactory transientOnly() {
	    return transientFactory;
	}


	public static IPersistentFactory useModelCache() {
	    return persistentFactory;
	}

	// Small transient Factory to construct concrete IScript instances
	// which can, then, be saved to the persistent store
	public interface ITransientFactory
	{
		public static final int UNDEF_ID = -1;
		public static final String UNDEF_MIME_TYPE = "undef/undef";
		
		IScript createScript(IAsset asset, ScriptTypeEnum type, String mimetype, boolean isCompiled, InputStream dataStream) throws ModelException;

		IScript createFromTemplate(IScript template) throws ModelException;
	}





	public static class TransientFactory implements ITransientFactory {
	    @Override
	    public IScript createScript(IAsset asset, ScriptTypeEnum type, String mimetype, boolean isCompiled, InputStream dataStream)
	            throws ModelException {

			// Every script built here from scratch starts with id UNDEF_ID (-1).
			Script script = new Script(UNDEF_ID);
			script.setType(type);
			script.setMimetype(mimetype);
			script.setIsCompiled(isCompiled);
			script.setDataStream(dataStream);

			return script;
	    }

	    @Override
	    public IScript createFromTemplate(IScript template)
	            throws ModelException {
			Script script;
			// Keeps the template's id instead of using UNDEF_ID.
			script = new Script(template.getId());

			script.setAsset(template.getAsset());

			script.setType(template.getType());
			script.setMimetype(template.getMimetype());
			script.setIsCompiled(template.isCompiled());

			// Copy the script data, failing if it does not fit into the buffer.
			try {
			    InputStream inputStream = template.getDataStream();
			    // 128 * 1024 = 131072 bytes. The buffer holds at most this much.
			    final int maxLen = 128 * 1024;

			    byte[] buff = new byte[maxLen];
			    int len = 0;
			    int n;
			    // Each read fills only the space still free and may return fewer bytes than asked.
			    // The loop ends at end of stream, when read returns -1, or once the buffer is
			    // full. For example, reads of 100000 and then 31072 bytes fill all 131072 bytes
			    // and end the loop.
			    while (len < maxLen && (n = inputStream.read(buff, len, maxLen - len)) >= 0) {
			        len += n;
			    }
			    // Data that fills the full 131072 bytes cannot show whether more data follows,
			    // so it is rejected as truncated.
			    if (len >= maxLen) {
			        throw new ModelException("Script truncated");
			    }
			    if (len < 0) {
			        len = 0;
			    }
			    // Trims the buffer to the bytes actually read, so reading 500 bytes gives a
			    // 500-byte array.
			    byte[] data = new byte[len];
			    System.arraycopy(buff, 0, data, 0, len);
			    script.setDataBytes(data);

			}
			catch (IOException e) {
			    // Only the IOException's message is kept; the exception itself is not attached as
			    // a cause.
			    throw new ModelException(e.getMessage());
			}

			return script;
	    }
	}


	public interface IPersistentFactory extends ITransientFactory
	{
	    IScript findScriptById(int id) throws ModelException, ModelObjectNotFoundException;
	    
	    IScript[] findScript(int assetId, ScriptTypeEnum type) throws ModelException;
	    
	}
}

/*
 * Carries the arguments for ingesting a file from a path into a destination asset. The destination
 * and custom parameter go to ContainsAssetParameter, and the rest is kept in final fields. A
 * nested XMPParameter pairs raw metadata bytes with their XMP type. Every getter returns its
 * stored value as is, with no checks and no copies.
 */
package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.drive.utils.Path;

/**
 * Method parameter for ingesting/adding file to asset.
 */
public final class IngestFileParameter extends ContainsAssetParameter {

		private final Path path;
		private final boolean force;
		private final boolean replace;
		
		private final String newName;
		private final String comment;
		private final String mimeType;
		
		private final XMPParameter xmpParameter;
		
		/**
		 * The argument order is replace before force, so two swapped boolean literals at a call
		 * site still compile.
		 */
		public IngestFileParameter( AssetIdentity destination, 
									Path path,
									boolean replace,
									boolean force,
									String newName,
									String comment, 
									String mimeType, 
									XMPParameter xmpParameter,
									ICustomParameter customParameter) {
			
			super( destination, customParameter );
			this.path = path;
			this.replace = replace;
			this.force = force;
			this.newName = newName;
			this.comment = comment;
			this.mimeType = mimeType;
			this.xmpParameter = xmpParameter;
			
		}

		public Path getPath() {
			return path;
		}

		public boolean isReplace() {
			return replace;
		}

		public boolean isForce() {
			return force;
		}

		public String getNewName() {
			return newName;
		}
		
		public String getComment() {
			return comment;
		}
		
		public String getMimeType() {
			return mimeType;
		}

		public XMPParameter getXmpParameter() {
			return xmpParameter;
		}
		
		/**
		 * Keeps the byte array by reference, so later changes to the caller's array show through
		 * getData.
		 */
		public static class XMPParameter {
			
			private byte[] data;
			private XMPMetadataTypeEnum xmpType;
			
			public XMPParameter(byte[] data , XMPMetadataTypeEnum xmpType) {
				this.data = data;
				this.xmpType = xmpType;
			}

			public byte[] getData() {
				return data;
			}

			public XMPMetadataTypeEnum getXmpType() {
				return xmpType;
			}			
		}
}

CREATE TABLE Schema (id INTEGER PRIMARY KEY, version INTEGER);
INSERT INTO Schema (id, version) VALUES (0, 0);
CREATE TABLE Sequence (name VARCHAR PRIMARY KEY, bound INTEGER);
CREATE TABLE Server (id INTEGER PRIMARY KEY, generation INTEGER, name VARCHAR, alias VARCHAR, url VARBINARY,
userInputUrl VARCHAR, version VARCHAR, guid VARCHAR, isLocal BOOLEAN, autoMounted BOOLEAN,
isOfflineEditing BOOLEAN, enableOfflineEditing BOOLEAN, transitionState VARCHAR, connectionTypeString VARCHAR);
CREATE TABLE MountPoint (id INTEGER PRIMARY KEY, generation INTEGER, localpath VARCHAR, username VARCHAR,
serverId INTEGER, active BOOLEAN);
CREATE TABLE VNode (id INTEGER PRIMARY KEY, generation INTEGER, mountPointId INTEGER, assetId INTEGER, versionId INTEGER);
CREATE TABLE Lock (id INTEGER PRIMARY KEY, generation INTEGER, lockToken VARCHAR, ownerName VARCHAR, myLock BOOLEAN);
CREATE TABLE Asset (id INTEGER PRIMARY KEY, generation INTEGER, vnodeId INTEGER, remoteId VARCHAR, type VARCHAR,
remoteType VARCHAR, name VARCHAR, path VARCHAR, creationTime BIGINT, modificationTime BIGINT, lockId INTEGER,
projectId INTEGER, parentId INTEGER, reference VARCHAR, headVersionId INTEGER, workingCopyId INTEGER,
visibility VARCHAR, isProtected BOOLEAN, linkedAssetId INTEGER,
localBasicETag BIGINT, localAssetPropertyETag BIGINT, localContentETag BIGINT, localVersionETag BIGINT,
remoteBasicETag BIGINT, remoteAssetPropertyETag BIGINT, remoteContentETag BIGINT, remoteVersionETag BIGINT,
infotext VARCHAR, shared BOOLEAN, rootContainerId INTEGER);
CREATE INDEX Asset_parentId ON Asset (parentId);
CREATE TABLE Version (id INTEGER PRIMARY KEY, generation INTEGER, vnodeId INTEGER, remoteId VARCHAR, assetId INTEGER,
versionNumber INTEGER, baseVersionId INTEGER, mimetype VARCHAR, contentSize BIGINT, modificationTime BIGINT,
modificationUserName VARCHAR, comment VARCHAR,
localVersionPropertyETag BIGINT, localXmpETag BIGINT, localIconETag BIGINT,
remoteVersionPropertyETag BIGINT, remoteXmpETag BIGINT, remoteIconETag BIGINT,
deleted BOOLEAN, explicit BOOLEAN, flags INTEGER, remoteFileHandle INTEGER);
CREATE INDEX Version_assetId ON Version (assetId);

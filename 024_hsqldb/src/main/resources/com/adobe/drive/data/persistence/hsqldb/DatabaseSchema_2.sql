CREATE TABLE Thumbnail (id INTEGER PRIMARY KEY, generation INTEGER, versionId INTEGER, type VARCHAR, width INTEGER,
height INTEGER, format VARCHAR, data LONGVARBINARY);
CREATE TABLE XMPMetadata (id INTEGER PRIMARY KEY, generation INTEGER, versionId INTEGER, type VARCHAR,
xmpPacket LONGVARBINARY);
UPDATE Schema SET version = 2 WHERE id = 0;

CREATE TABLE Icon (id INTEGER PRIMARY KEY, generation INTEGER, assetId INTEGER, remoteIconId VARCHAR, width INTEGER,
height INTEGER, format VARCHAR, data LONGVARBINARY);
UPDATE Schema SET version = 5 WHERE id = 0;

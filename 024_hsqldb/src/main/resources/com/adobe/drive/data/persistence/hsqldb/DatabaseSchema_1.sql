CREATE TABLE AssetProperty (id INTEGER PRIMARY KEY, generation INTEGER, assetId INTEGER, name VARCHAR, type VARCHAR,
intValue INTEGER, floatValue REAL, doubleValue DOUBLE, dateValue TIMESTAMP, booleanValue BOOLEAN,
stringValue VARCHAR, binValue LONGVARBINARY);
CREATE TABLE VersionProperty (id INTEGER PRIMARY KEY, generation INTEGER, versionId INTEGER, name VARCHAR, type VARCHAR,
intValue INTEGER, floatValue REAL, doubleValue DOUBLE, dateValue TIMESTAMP, booleanValue BOOLEAN,
stringValue VARCHAR, binValue LONGVARBINARY);
UPDATE Schema SET version = 1 WHERE id = 0;

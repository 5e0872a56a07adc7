CREATE TABLE MetadataView (id INTEGER PRIMARY KEY, generation INTEGER, assetId INTEGER, value VARCHAR, path VARCHAR,
pos INTEGER, locId VARCHAR, locDisplayValue VARCHAR);
UPDATE Schema SET version = 6 WHERE id = 0;

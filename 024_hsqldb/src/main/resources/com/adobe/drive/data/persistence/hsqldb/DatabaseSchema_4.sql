CREATE TABLE Script (id INTEGER PRIMARY KEY, generation INTEGER, assetId INTEGER, type VARCHAR, mimetype VARCHAR,
isCompiled BOOLEAN, data LONGVARBINARY);
CREATE TABLE Resource (id INTEGER PRIMARY KEY, generation INTEGER, name VARCHAR, type VARCHAR, mimetype VARCHAR,
data LONGVARBINARY);
UPDATE Schema SET version = 4 WHERE id = 0;

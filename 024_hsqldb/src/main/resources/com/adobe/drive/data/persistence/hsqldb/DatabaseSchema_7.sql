ALTER TABLE Asset ADD COLUMN nameHash INTEGER;
CREATE INDEX Asset_nameHash ON Asset (nameHash);
UPDATE Schema SET version = 7 WHERE id = 0;

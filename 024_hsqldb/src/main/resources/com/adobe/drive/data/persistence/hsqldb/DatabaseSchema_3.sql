ALTER TABLE Asset ADD COLUMN pathHash INTEGER;
CREATE INDEX Asset_pathHash ON Asset (pathHash);
UPDATE Schema SET version = 3 WHERE id = 0;

-- Seed rows of the report server: the root of the report directory tree (resource id 'root').
-- Each statement is safe to run again.
INSERT INTO UMReportDirectory (resourceid, entityName, createDate, lastmodifyDate, memo, indexCode, indexName, parentId) SELECT 'root', 'root', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, '报表根目录', 'root', 'root', NULL WHERE NOT EXISTS (SELECT 1 FROM UMReportDirectory WHERE resourceid = 'root');

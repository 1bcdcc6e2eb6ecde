-- The root plug-in type: uploaded plug-ins name their type (plugingType), the installer tool's list
-- (synchronismPluging) shows only plug-ins whose type exists. Types have no page of their own.
INSERT INTO UMPLUGINGTYPE (PLUGINGTYPEID, PLUGINGTYPECODE, PLUGINGTYPENAME, PARENTID, PARENTNAMES, SHOWORDER) SELECT 'root', 'root', '插件', '', '', 1 WHERE NOT EXISTS (SELECT 1 FROM UMPLUGINGTYPE WHERE PLUGINGTYPEID = 'root');

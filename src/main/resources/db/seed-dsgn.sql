-- Seed rows of the form designer.
-- the application database is SQL Server (H2 in MSSQLServer mode here): the form tables are read and changed through SQLServerDAOImpl
INSERT INTO UMCONFIG (configid, cfgcode, cfgname, cfgvalue, editable, showorder) SELECT '80000000000000000000000000000901', 'WEBFORM_DATA_TYPE', '表单数据库类型', 'sqlserver', 'Y', 901 WHERE NOT EXISTS (SELECT 1 FROM UMCONFIG WHERE cfgcode = 'WEBFORM_DATA_TYPE');
-- the mail server the forms send mail through (BillAction.sendEmail): this machine
INSERT INTO UMCONFIG (configid, cfgcode, cfgname, cfgvalue, editable, showorder) SELECT '80000000000000000000000000000902', 'MAIL_SERVERHOST', '邮件服务器', '127.0.0.1', 'Y', 902 WHERE NOT EXISTS (SELECT 1 FROM UMCONFIG WHERE cfgcode = 'MAIL_SERVERHOST');
-- reserved words a form field may not be named
INSERT INTO keywordtable (KEYWORD) SELECT 'SELECT' WHERE NOT EXISTS (SELECT 1 FROM keywordtable WHERE KEYWORD = 'SELECT');
INSERT INTO keywordtable (KEYWORD) SELECT 'TABLE' WHERE NOT EXISTS (SELECT 1 FROM keywordtable WHERE KEYWORD = 'TABLE');
INSERT INTO keywordtable (KEYWORD) SELECT 'ORDER' WHERE NOT EXISTS (SELECT 1 FROM keywordtable WHERE KEYWORD = 'ORDER');
INSERT INTO keywordtable (KEYWORD) SELECT 'GROUP' WHERE NOT EXISTS (SELECT 1 FROM keywordtable WHERE KEYWORD = 'GROUP');
INSERT INTO keywordtable (KEYWORD) SELECT 'USER' WHERE NOT EXISTS (SELECT 1 FROM keywordtable WHERE KEYWORD = 'USER');

-- Tables of the area appauth that raw SQL names (DictionaryTypeDAOImpl deletes from them); Hibernate maps the same
-- columns. Each statement must be safe to run again.
CREATE TABLE IF NOT EXISTS SYS_DICTIONARY_TYPE (dictionary_type_id VARCHAR(32) NOT NULL PRIMARY KEY, dictionary_name VARCHAR(255), dictionary_code VARCHAR(255), data_from VARCHAR(255), data_sql VARCHAR(4000), code_feild VARCHAR(255), name_feild VARCHAR(255), begin_load VARCHAR(255), module_name VARCHAR(255));
CREATE TABLE IF NOT EXISTS SYS_DICTIONARY (dictionary_id VARCHAR(32) NOT NULL PRIMARY KEY, dictionary_type_id VARCHAR(255), dictionary_value VARCHAR(255), dictionary_name VARCHAR(255), is_useing VARCHAR(255), is_default VARCHAR(255), order_index INT, filter_string VARCHAR(1000));

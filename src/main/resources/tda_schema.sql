-- The module's own entities.
-- tda_param_basic: parameter records; params_tag holds a JSON object of the record's settings
-- (name tda_acct_queryparamset: acctrange, dormantrange; name tda_sysparam: querycache).
create table tda_param_basic (id bigint primary key, name varchar(100), nodeid varchar(100), params_tag varchar(4000));
-- tda_acct_queryparamset: the entity type the account query parameters are read against.
create table tda_acct_queryparamset (id bigint primary key, acctrange varchar(100), dormantrange varchar(100));

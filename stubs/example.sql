-- Example data file for the start (host/Start): the host's entities as tables of the stand-in
-- database, then their rows. Property paths such as bank.country are quoted column names.
create table bos_org_structure (viewid bigint, orgid bigint, parentid bigint, orgname varchar(100));
create table bos_comboitem (entity varchar(100), property varchar(100), itemvalue varchar(100), itemname varchar(100));
create table bd_accountbanks (id bigint primary key, openorg bigint, "openorg.number" varchar(50), "openorg.name" varchar(100),
  "company.name" varchar(100), acctname varchar(100), name varchar(100), acctstyle varchar(20), acctproperty bigint,
  "acctproperty.name" varchar(100), accttype varchar(20), issetbankinterface varchar(1),
  "bank.country" bigint, "bank.country.twocountrycode" varchar(2), "bank.country.threecountrycode" varchar(3),
  "bank.province.name" varchar(100), "bank.city.name" varchar(100), finorgtype varchar(10), bankaccountnumber varchar(50),
  "bank.bank_cate" varchar(20), "bank.bank_cate.name" varchar(100), "bank.name" varchar(100), "defaultcurrency.name" varchar(50),
  isopenbank varchar(1), bebankfunc varchar(1), opendate date, closedate date, acctstatus varchar(20), currency bigint);
create table bd_acctpurpose (id bigint primary key, longnumber varchar(100));
create table am_changeapply ("entryentity2.id" bigint, "entryentity2.e_accountbank" bigint, applydate date, auditdate date, billstatus varchar(1));
create table exchangerate (fromcurrency bigint, tocurrency bigint, rate decimal(18, 6));
create table lettercredit (id bigint primary key, org bigint, credittype varchar(20), currency bigint, amount decimal(18, 2), issuedate date, closedate date);
create table draftbill (id bigint primary key, org bigint, rptype varchar(20), currency bigint, amount decimal(18, 2), issuedate date, duedate date);

-- org view 1: 10 group > 11, 12 > 13
insert into bos_org_structure values (1, 10, null, 'Group'), (1, 11, 10, 'North'), (1, 12, 10, 'South'), (1, 13, 12, 'South Trade');
insert into bos_comboitem values ('bd_accountbanks', 'acctstatus', 'normal', '正常'), ('bd_accountbanks', 'acctstatus', 'closed', '已销户');
insert into bd_accountbanks values
  (101, 11, 'N01', 'North', 'North Co', 'North basic', 'NB', 'basic', 1, 'Payroll', 'in', '1', 0, 'CN', 'CHN', 'Beijing', 'Beijing', '0', '6222001', 'B01', 'Bank A', 'Bank A Beijing', 'CNY', '1', '1', '2025-01-10', null, 'normal', 1),
  (102, 12, 'S01', 'South', 'South Co', 'South clearing', 'SC', 'general', 2, 'Settlement', 'in', '0', 7, 'US', 'USA', 'NY', 'New York', '1', '7001', 'C01', 'Clearing', 'Clearing NY', 'USD', '0', '0', '2026-02-01', '2026-05-15', 'closed', 2),
  (103, 12, 'S01', 'South', 'South Co', 'South finance', 'SF', 'general', 1, 'Payroll', 'in', '1', 0, null, null, 'Shanghai', 'Shanghai', '3', '8001', 'F01', 'Finance Co', 'Finance Co SH', 'CNY', '1', '1', '2025-06-01', '2026-05-16', 'closed', 1),
  (104, 13, 'T01', 'South Trade', 'Trade Co', 'Trade pay', 'TP', 'general', 1, 'Payroll', 'in', '0', 0, 'CN', 'CHN', 'Shenzhen', 'Shenzhen', '4', '9001', 'P01', 'Pay Co', 'Pay Co SZ', 'CNY', '0', '0', '2026-05-20', null, 'normal', 1),
  (105, 13, 'T01', 'South Trade', 'Trade Co', 'Trade other', 'TO', 'general', 1, 'Payroll', 'in', '0', 0, 'CN', 'CHN', 'Shenzhen', 'Shenzhen', '7', '9002', 'O01', 'Other', 'Other SZ', 'CNY', '0', '0', '2025-03-01', null, 'normal', 1),
  (106, 13, 'T01', 'South Trade', 'Trade Co', 'Trade pay 2', 'TP2', 'general', 2, 'Settlement', 'in', '0', 0, 'CN', 'CHN', 'Shenzhen', 'Shenzhen', '4', '9003', 'P01', 'Pay Co', 'Pay Co SZ', 'CNY', '0', '0', '2025-03-01', null, 'normal', 1);
insert into bd_acctpurpose values (1, '01.001'), (2, '');
insert into am_changeapply values (501, 101, '2026-05-03', '2026-05-04', 'C'), (502, 103, '2025-12-01', '2025-12-02', 'C'),
  (503, 101, '2025-10-01', '2025-10-02', 'C'), (504, 105, '2026-05-10', null, 'B'), (505, 105, '2026-05-16', '2026-05-16', 'C');
insert into tda_param_basic values (1, 'tda_acct_queryparamset', 'acct', '{"acctrange":"1,,4","DormantRange":"acctchange","unused":"x"}'),
  (2, 'tda_sysparam', 'sys', '{"querycache":"true"}');
insert into exchangerate values (2, 1, 7);
-- currency 1 CNY, 2 USD
insert into lettercredit values (301, 11, 'spottype', 1, 1000, '2026-05-05', null), (302, 12, 'fartype', 2, 100, '2026-03-01', '2026-04-01'),
  (303, 13, 'spottype', 2, 200, '2025-12-20', null), (304, 13, 'fartype', 1, 500, '2026-01-10', null), (305, 11, 'spottype', 1, 80, '2026-05-20', null);
insert into draftbill values (401, 11, 'paybill', 1, 1000, '2026-03-01', '2026-06-01'), (402, 12, 'paybill', 2, 100, '2026-04-01', '2026-07-20'),
  (403, 13, 'paybill', 1, 300, '2026-04-01', '2026-10-01'), (404, 13, 'paybill', 1, 400, '2026-05-01', '2027-03-01'),
  (405, 11, 'paybill', 1, 50, '2026-05-01', '2027-08-01'), (406, 11, 'receivebill', 1, 999, '2026-05-01', '2026-06-01'),
  (407, 11, 'paybill', 1, 70, '2026-01-01', '2026-05-01');

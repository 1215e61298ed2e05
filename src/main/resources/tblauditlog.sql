CREATE TABLE tblauditlog (
    serialno NUMERIC(10),
    module VARCHAR(50),
    action VARCHAR(100),
    registrationid VARCHAR(100),
    logtime VARCHAR(30),
    loglevel VARCHAR(10),
    status VARCHAR(100),
    message VARCHAR(4000),
    signedflag CHAR(1)
);

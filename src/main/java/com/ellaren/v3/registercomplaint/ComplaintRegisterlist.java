/*
 * Serializable record for one contract tied to a user, holding user ID, contract code, contract
 * name and primary-key strings with plain accessors; ComplaintRegisterAdapter shows its contract
 * name as a row label.
 */
package com.ellaren.v3.registercomplaint;

import java.io.Serializable;

public class ComplaintRegisterlist implements Serializable {

    String UserID;
    String ContractCode;
    String ContractName;
    String ContractIDPK;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getContractCode() {
        return ContractCode;
    }

    public void setContractCode(String contractCode) {
        ContractCode = contractCode;
    }

    /**
     * Read by ComplaintRegisterAdapter for each row's label; returns null if it was never set.
     */
    public String getContractName() {
        return ContractName;
    }

    public void setContractName(String contractName) {
        ContractName = contractName;
    }

    public String getContractIDPK() {
        return ContractIDPK;
    }

    public void setContractIDPK(String contractIDPK) {
        ContractIDPK = contractIDPK;
    }

}

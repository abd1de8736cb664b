/* Financial-institution types of an account, as the finorgtype values of the account entity. */
package kd.tmc.tda.common.enums;

public enum TdaFinOrgTypeEnum {
    BANK("0"), CLEARINGHOUSE("1"), FINCOMP("3"), TRDPARTPAY("4"), OTHERACCT("999");

    private final String value;

    TdaFinOrgTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Holds fixed partner and seller identifiers and private and public key strings as static
 * constants for other code to read.
 */
package com.oblania.wisdom.zfbapply;

/**
 * Declared final, so it cannot be subclassed; each member is a compile-time constant read through
 * the class name.
 */
public final class Keys {

    //合作身份者id，以2088开头的16位纯数字
    public static final String DEFAULT_PARTNER = "YOUR_PARTNER_ID";

    //收款支付宝账号，一般情况下收款账号就是签约账号
    public static final String DEFAULT_SELLER = "YOUR_PARTNER_ID";

    //商户私钥
    public static final String PRIVATE = "YOUR_PRIVATE_KEY";

    //公钥
    public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0IDYouUl5t6pArq83h814Iv0QxMdtaIwxjO12nxV5INzI+vts59DWsWP5PaFp6VDCEQs575iblur73hpl8vJdmDnFExNr10T573mFobOY04trn4x9PL1hNgJz9PzuXwpL412aebjVz3UuJfWyHvrkm6TmrX3DmKiNcX28BNNWp3rQIDAQAB";
}

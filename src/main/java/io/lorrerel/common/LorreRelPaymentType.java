/*
 * Names the payment services a build can use and offers a case-insensitive lookup.
 */
package io.lorrerel.common;

/**
 * The payment service of a Google build (resource lorrerel_payment). The lower-case name is the
 * paymentId the server knows.
 */
public enum LorreRelPaymentType {
    NONE,
    GOOGLE,
    MYCARD,
    GALAXY,
    ONE;

    /** The payment of that name, in any case; NONE when there is none. */
    public static LorreRelPaymentType findByName(String name) {
        for (LorreRelPaymentType type : values()) {
            // equalsIgnoreCase returns false for null, so a null name falls through to NONE.
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return NONE;
    }
}

/*
 * Gson target for consumeConfirm's data; partner_data is filled by field name and is read-only
 * afterwards.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class PartnerConsumeConfirmResponse {
    private String partner_data;

    public String getPartner_data() {
        return partner_data;
    }
}

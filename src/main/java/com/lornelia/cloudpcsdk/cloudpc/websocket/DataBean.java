/*
 * Wraps one parsed push payload as an untyped Object; receivers cast getData to UserNum or
 * WaitSucc according to the push's type key. The nested classes are Gson targets whose fields are
 * filled by JSON name, so field names must match the server keys.
 */
package com.lornelia.cloudpcsdk.cloudpc.websocket;

/**
 * socket 推送数据，data 按推送类型为 UserNum 或 WaitSucc
 */
public class DataBean {
    private final Object data;

    public DataBean(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /** 排队序号 */
    public static class UserNum {
        /**
         * Stays 0 when the push carries no order.
         */
        private int order;

        public int getOrder() {
            return order;
        }
    }

    /** 排队成功，分配到的资源 */
    public static class WaitSucc {
        private String txt;
        private String mould_data;//模板 json 字符串
        private int time_slot_in;
        private String time_slot_txt;
        private String productcode;
        private String product_vip;
        private String pcode;
        private String resourceid;
        private String login_name;

        public String getTxt() {
            return txt;
        }

        public String getMould_data() {
            return mould_data;
        }

        public int getTime_slot_in() {
            return time_slot_in;
        }

        /**
         * The only setter, so time_slot_in is the one field callers can change after parsing.
         */
        public void setTime_slot_in(int time_slot_in) {
            this.time_slot_in = time_slot_in;
        }

        public String getTime_slot_txt() {
            return time_slot_txt;
        }

        public String getProductcode() {
            return productcode;
        }

        public String getProduct_vip() {
            return product_vip;
        }

        public String getPcode() {
            return pcode;
        }

        public String getResourceid() {
            return resourceid;
        }

        public String getLogin_name() {
            return login_name;
        }
    }

    /**
     * Shape of the JSON text held in WaitSucc.mould_data, which is parsed separately; the prices
     * stay as strings.
     */
    public static class mould_data {
        private String mould;
        private String notvip_price;
        private String vip_price;
        private TimeSlotDataBean time_slot_data;

        public String getMould() {
            return mould;
        }

        public String getNotvip_price() {
            return notvip_price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public TimeSlotDataBean getTime_slot_data() {
            return time_slot_data;
        }

        /**
         * One priced time slot; its start, end and price are all kept as text.
         */
        public static class TimeSlotDataBean {
            private String start_time;
            private String end_time;
            private String price;

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}

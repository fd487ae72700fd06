/*
 * A mutable bean of four strings that start as empty strings, so a getter returns null only if
 * null was passed to its setter.
 */
package com.ellaren.v3.commonfiles;

/**
 * One narration and amount entered against a supplementary cost of a work order.
 */
public class RM_Supplementary_Cost_Narration_List
{
        private String RMWoid = "";

        private String CCMSupID = "";

        private String Narration = "";

        /**
         * Kept as text. Nothing here checks that it parses as a number.
         */
        private String Amount = "";

        public String getRMWoid() {
            return this.RMWoid;
        }

        public void setRMWoid(String RMWoid) {
            this.RMWoid = RMWoid;
        }

        public String getCCMSupID() {
            return this.CCMSupID;
        }

        public void setCCMSupID(String CCMSupID) {
            this.CCMSupID = CCMSupID;
        }

        public String getNarration() {
            return this.Narration;
        }

        public void setNarration(String Narration) {
            this.Narration = Narration;
        }

        public String getAmount() {
            return this.Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }
}

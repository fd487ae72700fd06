/*
 * Plain holder for an input master entry with ID, Code, Name and Mid strings, each with a getter
 * and setter.
 */
package com.ellaren.v3.commonfiles;

public class Incident_input_master
{
        /**
         * The fields are public and start as "", so callers may also read or write them directly.
         */
        public String ID = "";

        public String Code = "";

        public String Name = "";

        public String Mid = "";

        public String getID() {
            return this.ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMid() {
            return this.Mid;
        }

        public void setMid(String Mid) {
            this.Mid = Mid;
        }

        public String getCode() {
            return this.Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getName() {
            return this.Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
}

/*
 * Describes one extended entry of a venue, with a type, a name in two forms, a data type, a
 * picture address and text content, all strings. With no @JSONField annotations, each field binds
 * to the JSON key matching its own name, so the Java names must stay in step with the payload.
 */
package com.melralin.main.model.venues;

public class VenuesExtendDataModel {
    /**
     * Every field starts as an empty string, so a key missing from the response leaves "" rather
     * than null.
     */
    private String extendtype = "";
    private String extendchnname = "";
    private String extendengname = "";
    private String extenddatatype = "";
    private String extenddatapicadd = "";
    private String extenddatacontent = "";

    public String getExtendtype() {
        return extendtype;
    }

    public void setExtendtype(String extendtype) {
        this.extendtype = extendtype;
    }

    public String getExtendchnname() {
        return extendchnname;
    }

    public void setExtendchnname(String extendchnname) {
        this.extendchnname = extendchnname;
    }

    public String getExtendengname() {
        return extendengname;
    }

    public void setExtendengname(String extendengname) {
        this.extendengname = extendengname;
    }

    public String getExtenddatatype() {
        return extenddatatype;
    }

    public void setExtenddatatype(String extenddatatype) {
        this.extenddatatype = extenddatatype;
    }

    public String getExtenddatapicadd() {
        return extenddatapicadd;
    }

    public void setExtenddatapicadd(String extenddatapicadd) {
        this.extenddatapicadd = extenddatapicadd;
    }

    public String getExtenddatacontent() {
        return extenddatacontent;
    }

    public void setExtenddatacontent(String extenddatacontent) {
        this.extenddatacontent = extenddatacontent;
    }
}

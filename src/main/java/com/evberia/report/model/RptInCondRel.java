package com.evberia.report.model;

import java.io.Serializable;

/**
 * 输入条件联动关系
 */
public class RptInCondRel implements Serializable {

    /**
     * Identity comes from id alone. relRptCode and condSeq are left out of equals and hashCode, so
     * changing them never changes set membership.
     */
    private RptInCondRelPK id;

    // fields
    private String relRptCode;
    /**
     * condSeq is a boxed Long and is null until set, so unboxing it needs a null check.
     */
    private Long condSeq;

    /**
     * @return the condSeq
     */
    public Long getCondSeq() {
        return condSeq;
    }
    /**
     * @param condSeq the condSeq to set
     */
    public void setCondSeq(Long condSeq) {
        this.condSeq = condSeq;
    }
    
    /**
     * @return the id
     */    
    public RptInCondRelPK getId() {
        return this.id;
    }

    public void setId(RptInCondRelPK id) {
        this.id = id;
    }



    /**
     * Returns the value of field relRptCode
     *
     * @return                  String type of input report code
     */

    public String getRelRptCode() {
        return this.relRptCode;
    }

    /**
     * Sets the value of field relRptCode
     *
     * @param relRptCode        String type of input report code
     */

    public void setRelRptCode (String relRptCode ) {
        this.relRptCode = relRptCode;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if  (object == null) {
            return false;
        }
        if ( !(object instanceof RptInCondRel)) {
            return false;
        }
        RptInCondRel castObject = (RptInCondRel) object;
                // A null id equals only another null id, so all relations without a key compare
                // equal.
                return (this.id == null ? castObject.id == null : this.id
                        .equals(castObject.id));
    }

    public int hashCode() {
        return (this.id == null ? 0 : this.id.hashCode());
    }

}

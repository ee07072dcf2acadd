package com.taltelin.common.db;

import java.io.Serializable;

/**
 * 存取表中的字段的名称，对应java中get，set两种方法的名称，以及字段对应的java类型。
 */
public class ColumnInfo implements Serializable {

    /**
     * SqlBuilder uses this as the SQL column name, lowercased.
     */
    private String methodName;

    private String methodJava;

    private String methodJavaUpper;

    private String methodJavaLower;

    /**
     * The type is held as a String, not a Class.
     */
    private String returnType;

    /**
     * @return Returns the methodName.
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * @param methodName
     *            The methodName to set.
     */
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * @return Returns the returnType.
     */
    public String getReturnType() {
        return returnType;
    }

    /**
     * @param returnType
     *            The returnType to set.
     */
    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    /**
     * @return Returns the methodJava.
     */
    public String getMethodJava() {
        return methodJava;
    }

    /**
     * @param methodJava
     *            The methodJava to set.
     */
    public void setMethodJava(String methodJava) {
        this.methodJava = methodJava;
    }

    /**
     * @return Returns the methodJavaLower.
     */
    public String getMethodJavaLower() {
        return methodJavaLower;
    }

    /**
     * @param methodJavaLower
     *            The methodJavaLower to set.
     */
    public void setMethodJavaLower(String methodJavaLower) {
        this.methodJavaLower = methodJavaLower;
    }

    /**
     * @return Returns the methodJavaUpper.
     */
    public String getMethodJavaUpper() {
        return methodJavaUpper;
    }

    /**
     * @param methodJavaUpper
     *            The methodJavaUpper to set.
     */
    public void setMethodJavaUpper(String methodJavaUpper) {
        this.methodJavaUpper = methodJavaUpper;
    }

    /**
     * Fields print in a fixed order, each followed by ";", and null fields print as "null".
     * MetaRegistry.describeMethodAttributes uses this format.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("methodName=");
        sb.append(getMethodName());
        sb.append(";");
        sb.append("returnType=");
        sb.append(getReturnType());
        sb.append(";");
        sb.append("methodJava=");
        sb.append(getMethodJava());
        sb.append(";");
        sb.append("methodJavaLower=");
        sb.append(getMethodJavaLower());
        sb.append(";");
        sb.append("methodJavaUpper=");
        sb.append(getMethodJavaUpper());
        sb.append(";");
        return sb.toString();
    }
}

/*
 * Binds values to PreparedStatement parameters. SQL NULL is written either for a null object or
 * for a sentinel primitive value, and a failed bind is logged instead of thrown. Each static
 * setter handles one type at one parameter position, while setParams, an instance method, binds a
 * whole array by position. The public constants supply the sentinels and other shared values.
 */
package com.taltelin.common.db;

import com.taltelin.common.ResultCodes;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Category;

/**
 * PreparedStatement 参数设置工具
 */
public class StateUtil {
   private static Category logger = Category.getInstance(ResultCodes.code16);

   /**
    * Sentinel for no value: setIntParam and the primitive setLongParam bind NULL when given -1. A
    * real -1 can only be stored through the Integer or Long overloads.
    */
   public final static int NULL_INT = -1;

   public final static java.sql.Date NULL_DATE = null;

   /**
    * The primitive setDoubleParam also uses this value; -1.0 equals -1f there, so it binds NULL.
    */
   public final static float NULL_FLOAT = -1f;

   /**
    * Holds the same value as NULL_FLOAT, so passing either to setFloatParam binds NULL.
    */
   public final static float MISSING_FLOAT = -1f;
   
   public final static String UNSAFE_CHARS = "<>&|'"; // 用于模糊查询，不允许为保留字符

   public final static String SEPARATOR_CHARS = "._";

   public final static float ZERO_FLOAT = 0.0f;

   public final static float MAX_PERCENT = 100.0F;

   public final static String FLAG_YES = "1";

   public static void setIntParam(PreparedStatement pstmt, int nPara, int value) {
      try {
         if (value == StateUtil.NULL_INT) {
            pstmt.setNull(nPara, java.sql.Types.INTEGER);
         } else {
            pstmt.setInt(nPara, value);
         }
      } catch (Exception ex) {
         // A failed bind is only logged, and the parameter is left unset; every setter in this
         // class handles errors this way.
         logger.error("StateUtil:" + ex.getMessage());
      }
   }

   public static void setLongParam(PreparedStatement pstmt, int nPara, long value) {
      try {
         // The long is compared with the int sentinel after widening, so -1L binds NULL.
         if (value == StateUtil.NULL_INT) {
            pstmt.setNull(nPara, java.sql.Types.BIGINT);
         } else {
            pstmt.setLong(nPara, value);
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());
      }
   }

   public static void setLongParam(PreparedStatement pstmt, int nPara, Long value) {
      try {
         if (value == null) {
            pstmt.setNull(nPara, java.sql.Types.BIGINT);
         } else {
            pstmt.setLong(nPara, value.longValue());
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());
      }
   }

   public static void setIntParam(PreparedStatement pstmt, int nPara, Integer value) {
      try {
         if (value == null) {
            pstmt.setNull(nPara, java.sql.Types.INTEGER);
         } else {
            pstmt.setInt(nPara, value.intValue());
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());
      }
   }

   public static void setFloatParam(PreparedStatement pstmt, int nPara, float value) {
      try {
         // The comparison is exact, so only -1.0f binds NULL, while -1.0001f is bound as a number.
         if (value == StateUtil.NULL_FLOAT) {
            pstmt.setNull(nPara, java.sql.Types.FLOAT);
         } else {
            pstmt.setFloat(nPara, value);
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());
      }
   }

   public static void setFloatParam(PreparedStatement pstmt, int nPara, Float value) {
      try {
         if (value == null) {
            pstmt.setNull(nPara, java.sql.Types.FLOAT);
         } else {
            pstmt.setFloat(nPara, value.floatValue());
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());
      }
   }

   public static void setDoubleParam(PreparedStatement pstmt, int nPara, double value) {
      try {
         if (value == StateUtil.NULL_FLOAT) {
            pstmt.setNull(nPara, java.sql.Types.DOUBLE);
         } else {
            pstmt.setDouble(nPara, value);
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());
      }
   }

   public static void setDoubleParam(PreparedStatement pstmt, int nPara, Double value) {
      try {
         if (value == null) {
            pstmt.setNull(nPara, java.sql.Types.DOUBLE);
         } else {
            pstmt.setDouble(nPara, value.doubleValue());
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());
      }
   }

   public static void setStringParam(PreparedStatement pstmt, int nPara, String value) {
      try {
         if (value == null) {
            pstmt.setNull(nPara, java.sql.Types.VARCHAR);
         } else {
            pstmt.setString(nPara, value);
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());
      }
   }
   
   public static void setTimestampParam(PreparedStatement pstmt, int nPara, Timestamp value) {
      try {
         if (value == null) {
            pstmt.setNull(nPara, java.sql.Types.TIMESTAMP);
         } else {
            pstmt.setTimestamp(nPara, value);
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());
      }
   }

   public static void setDateStringParam(PreparedStatement pstmt, int nPara, Timestamp value) {
      try {
         if (value == null) {
            pstmt.setNull(nPara, java.sql.Types.VARCHAR);
         } else {
            // Timestamp.toString begins with the yyyy-mm-dd form, so the first ten characters keep
            // the date and drop the time. The date is bound as text, not as a DATE.
            String dateStr = value.toString().substring(0, 10);
            pstmt.setString(nPara, dateStr);
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());
      }
   }

   public static void setDateParam(PreparedStatement pstmt, int nPara, java.sql.Date value) {
      try {
         if (value == null) {
            pstmt.setNull(nPara, java.sql.Types.DATE);
         } else {
            pstmt.setDate(nPara, value);
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());
      }
   }

   public static void setDateParam(PreparedStatement pstmt, int nPara, String value) {
      try {
         // A null, empty or whitespace-only string binds NULL before Date.valueOf is reached.
         if (value == null || value.trim().length() == 0) {
            pstmt.setNull(nPara, java.sql.Types.DATE);
         } else {
            // Date.valueOf accepts only yyyy-[m]m-[d]d. Other text throws
            // IllegalArgumentException, which is logged and leaves the parameter unset.
            pstmt.setDate(nPara, java.sql.Date.valueOf(value));
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());
      }
   }

   public static void setBytesParam(PreparedStatement pstmt, int nPara, byte[] value) {
      try {
         // A null or empty array binds NULL.
         if (value == null || value.length == 0) {
            pstmt.setNull(nPara, java.sql.Types.BINARY);
         } else {
            pstmt.setBytes(nPara, value);
         }
      } catch (Exception ex) {
         logger.error("StateUtil:" + ex.getMessage());

      }
   }
   
   
   /**
    * Binds args[i] to position i+1 with setObject, and null entries with setNull as Types.OTHER.
    * For {"a", null} that is setObject(1, "a") and then setNull(2, OTHER). A null array, or one
    * whose first element is null, binds nothing, even if later elements are set. Unlike the static
    * setters, this method lets errors propagate as SQLException.
    */
   public void setParams(PreparedStatement pStmt, Object[] args) throws SQLException{
		if(args == null) return;
		if(args[0] == null) return;
		else{
			for(int i =0; i < args.length; i++){
				if(args[i] != null){
					pStmt.setObject(i+1, args[i]);
				}else{
					pStmt.setNull(i+1, java.sql.Types.OTHER);
				}			
			}
		}
	}
}

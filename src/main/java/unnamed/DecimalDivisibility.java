/*
 * Decides whether decimal a is an exact multiple of decimal b by scaling both to integers. Each
 * branch splits the Double's string form at the dot and takes the longer fractional length pl. It
 * multiplies both values by ten to the pl and rounds them to int, then tests the remainder,
 * counting a zero scaled divisor as divisible.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class DecimalDivisibility {
    /**
     * 判断小数和小数是否能整除
     * @param a 目标数字
     * @param b 需要判断的数字
     * @return 是否能整除
     */
    public static boolean isDivisible(Double a, Double b) {
        boolean flag = false; //是否能整除
        Pattern patternInt = Pattern.compile("^[-\\+]?[\\d]*$");// 数字的正则表达式
        //按小数位数放大成整数后再取余
        Integer aInteger = 1;
        Integer bInteger = 1;
        // The three branches split on the ranges of a and b but scale the same way; index 1 of
        // each split is read, which relies on the dot that Double.toString output contains.
        if(a<=1&&b<1){
            String[] arra = a.toString().split("\\.");
            String[] arrb = b.toString().split("\\.");
            int apl = arra[1].length();
            int bpl = arrb[1].length();
            int pl = 1;
            // Keeps the larger fractional length: for a = 0.25 and b = 0.5, apl = 2 and bpl = 1,
            // so pl = 2.
            if(apl<=bpl){
                if(apl<bpl){
                    pl=bpl;
                }else{
                    pl=apl;
                }
            }else{
                pl=apl;
            }
            // Continuing the example, plx = 100 scales the values to 25 and 50; 25 % 50 is 25, so
            // the result is false.
            double plx = Math.pow(10,pl); //需要乘以的数字
            Double aa = a*plx;
            Double bb = b*plx;
            // Math.round snaps the scaled product to the nearest whole number.
            aInteger = (int) Math.round(aa);
            bInteger = (int) Math.round(bb);
        }else if(a>=1&&b<1){
            // These whole-number checks only print to standard error; the result does not depend
            // on them.
            if(a%1 ==0){
                Integer ainta = a.intValue();
                System.err.println("目标数检测到整数:"+a);
            }
            if(b%1 ==0){
                Integer intb = b.intValue();
                System.err.println("来源数检测到整数:"+b);
            }
            String[] arra = a.toString().split("\\.");
            String[] arrb = b.toString().split("\\.");
            int apl = arra[1].length();
            int bpl = arrb[1].length();
            int pl = 1;
            if(apl<=bpl){
                if(apl<bpl){
                    pl=bpl;
                }else{
                    pl=apl;
                }
            }else{
                pl=apl;
            }
            double plx = Math.pow(10,pl); //需要乘以的数字
            Double aa = a*plx;
            Double bb = b*plx;
            aInteger = (int) Math.round(aa);
            bInteger = (int) Math.round(bb);
        }
        else if(b>=1){
            if(patternInt.matcher(a.toString()).matches()){
                Integer ainta = a.intValue();
                System.err.println("目标数检测到整数:"+a);
            }
            if(patternInt.matcher(b.toString()).matches()){
                Integer intb = b.intValue();
                System.err.println("来源数检测到整数:"+b);
            }
            String[] arra = a.toString().split("\\.");
            String[] arrb = b.toString().split("\\.");

            int apl = arra[1].length();
            int bpl = arrb[1].length();
            int pl = 1;
            if(apl<=bpl){
                if(apl<bpl){
                    pl=bpl;
                }else{
                    pl=apl;
                }
            }else{
                pl=apl;
            }
            double plx = Math.pow(10,pl); //需要乘以的数字
            // For a = 7.5 and b = 2.5, pl = 1 gives 75 and 25, and 75 % 25 = 0 returns true.
            Double aa = a*plx;
            Double bb = b*plx;
            aInteger = (int) Math.round(aa);
            bInteger = (int) Math.round(bb);
        }
        // Any int modulo 1 is 0, so only the inner tests decide; a scaled divisor of 0, as for b =
        // 0.0, returns true before any remainder is taken.
        if(aInteger%1==0&&bInteger%1==0){
            if(bInteger==0){
                flag=true;
            }else if(aInteger%bInteger==0){
                flag=true;
            }
        }
        return flag;
    }



}

/*
 * Produces random integers in a range, optionally negated, random strings from a fixed alphabet,
 * and lists of distinct random integers. Each call creates its own Random.
 */
package com.syvolin.pinyin.PYUtils;

import java.util.ArrayList;
import java.util.Random;

public class RandomUtil {
    /**
     * 取得随机数
     * @param minNum 最小数
     * @param maxNum 最大数
     */
    public static int getRandomNum(int minNum, int maxNum){
        int nRand = 1;
        try {
            Random r = new Random();
            // Example: min 1, max 10 gives nextInt(10) in 0..9, then %10 +1 gives 1..10. For min
            // 3, max 10, values 8 and 9 wrap to 0 and 1, so the result is 3..10. A maxNum of 0 or
            // less makes nextInt throw, and the method returns 1.
            nRand = r.nextInt(maxNum) % (maxNum - minNum + 1) + minNum;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nRand;
    }
    /**
     * 取得随机数
     * @param minNum 最小数
     * @param maxNum 最大数
     */
    public static int getRandomNumSign(int minNum, int maxNum){
        int nRand = 1;
        try {
            // A negative maxNum is treated by its absolute value, and the result is negated.
            // Example: min 1, max -5 computes within 1..5 and returns -5..-1. maxNum 0 throws
            // inside nextInt, so 1 is returned.
            if(maxNum<0){
                maxNum= Math.abs(maxNum);
                Random r = new Random();
                nRand = r.nextInt(maxNum) % (maxNum - minNum + 1) + minNum;
                nRand=nRand*(-1);
            }else{
                Random r = new Random();
                nRand = r.nextInt(maxNum) % (maxNum - minNum + 1) + minNum;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nRand;
    }
    /**
     *  取得随机字符串
     * @param length int 字符串的长度
     * @return String 字符串
     */
    public static String getRandomString(int length) {
        // The alphabet is 59 characters: lowercase without o, uppercase without O, and digits 1 to
        // 9. Each position picks one uniformly. A length of 0 or less returns an empty string.
        String str = "abcdefghijklmnpqrstuvwxyzABCDEFGHIJKLMNPQRSTUVWXYZ123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }


    /**
     * 获得指定个数的随机数
     * @param min 最小值
     * @param max 最大值
     * @param count 需要获取多少个不重复的随机数
     * @return        result:List 装有随机数的List
     */
    public static ArrayList<Integer> generateRandomNumbers(int min, int max, int count) {
        // 创建一个空列表用于存放生成的随机数
        ArrayList<Integer> numbers = new ArrayList<>();
        // 创建一个随机数生成器
        Random random = new Random();
        // 循环直到生成足够的随机数
        while (numbers.size() < count) {
            // 生成随机数
            int randomNumber = random.nextInt(max - min + 1) + min;
            // 检查随机数是否已经存在于列表中
            if (!numbers.contains(randomNumber)) {
                // 将随机数加入列表
                numbers.add(randomNumber);
            }
        }
        // 返回包含随机数的列表
        return numbers;
    }


    /**
     * Prints 36 distinct numbers from 1 to 100.
     */
    public static void main(String[] args) {
        // 示例用法
        int min = 1;
        int max = 100;
        // generateRandomNumbers keeps drawing until it has count distinct values, so count must
        // not exceed max - min + 1 (here 36 of 100 possible). Otherwise the loop never ends.
        int count = 36;
        // 生成指定个数的随机数
        ArrayList<Integer> randomNumbers = generateRandomNumbers(min, max, count);
        // 打印输出生成的随机数列表
        System.out.println(randomNumbers);
    }
}

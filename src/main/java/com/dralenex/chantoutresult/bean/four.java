/*
 * Builds one question per call for eight levels of division, multiplication and two-decimal
 * addition or subtraction. ShowOral chooses a branch by the exact level name and draws operands
 * with getRandomNum. The division and decimal levels then redraw until the question meets their
 * condition. Each branch stores the answer in sum for integer levels or ssum for decimal levels,
 * and writes each operand with its operator sign into tv_one and tv_two. A name that matches no
 * branch leaves every field as it was.
 */
package com.dralenex.chantoutresult.bean;

import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

/*
* 除法、乘法与小数加减法练习
* */
public class four {
    private int $;
    private TextView tv_one;
    private TextView tv_two;
    private EditText tv_three;
    private int firstOperand;
    private int secondOperand;
    private int sum;
    private int c;
    private int d;
    private String name;
    private double firstScaled;
    private double secondScaled;
    private double ssum;
    private String str;
    private TextView tv_answerNum;
    private TextView tv_time;
    public int AnswerNum = 40;
    public int AnswerRight =0;
    public int AnswerWrong =0;
    private void ShowOral(String name) {


        if ("第一关".equals(name)) {
            firstOperand = getRandomNum(99,10);
            secondOperand = getRandomNum(9,1);
            sum = firstOperand/secondOperand;
            // Redraws both operands until the division is exact, so sum is a whole quotient: 84÷7
            // gives 12, while 85÷7 would be redrawn.
            while ((firstOperand%secondOperand != 0)){
                firstOperand = getRandomNum(99,10);
                secondOperand = getRandomNum(9,1);
                sum = firstOperand/secondOperand;
            }
            tv_one.setText(firstOperand +"÷");
            tv_two.setText(secondOperand +"=");
        }

        if ("第二关".equals(name)) {
            firstOperand = getRandomNum(9, 1);
            secondOperand = getRandomNum(9, 1);
            sum = ((firstOperand * 100) / secondOperand);
            // The dividend is a whole hundred from 100 to 900; 700÷3 leaves 1 and is redrawn,
            // while 300÷6 gives sum 50.
            while (((firstOperand * 100) % secondOperand != 0)) {
                firstOperand = getRandomNum(9,1);
                secondOperand = getRandomNum(9,1);
                sum = ((firstOperand * 100) / secondOperand);
            }
            tv_one.setText(firstOperand *100+"÷");
            tv_two.setText(secondOperand +"=");
        }

        if ("第三关".equals(name)) {
            firstOperand = getRandomNum(999,100);
            secondOperand = getRandomNum(99,10);
            sum = firstOperand/secondOperand;
            // A three-digit number is divided by a two-digit one and kept only when exact, for
            // example 672÷21 giving 32.
            while ((firstOperand%secondOperand != 0)){
                firstOperand = getRandomNum(999,100);
                secondOperand = getRandomNum(99,10);
                sum = firstOperand/secondOperand;
            }
            tv_one.setText(firstOperand +"÷");
            tv_two.setText(secondOperand +"=");
        }

        if ("第四关".equals(name)) {
            firstOperand = getRandomNum(9,1);
            secondOperand = getRandomNum(9,1);
            sum = (firstOperand*100)/(secondOperand*10);
            // Testing first*10 against second matches testing first*100 against second*10, since
            // both sides share a factor of 10; for example 4 and 8 give 400÷80, 40%8 is 0 and sum
            // is 5.
            while (((firstOperand * 10) % secondOperand != 0)) {
                firstOperand = getRandomNum(9,1);
                secondOperand = getRandomNum(9,1);
                sum = (firstOperand*100)/(secondOperand*10);
            }
            tv_one.setText(firstOperand*100+"÷");
            tv_two.setText(secondOperand *10+"=");
        }

        if ("第五关".equals(name)){
            firstOperand = getRandomNum(9,1);
            secondOperand = getRandomNum(9,1);
            // Multiplies a whole hundred by a whole ten, for example 3 and 5 giving 300×50 =
            // 15000, so no redraw is needed.
            sum = (firstOperand * 100) * (secondOperand * 10);
            tv_one.setText(firstOperand *100+"×");
            tv_two.setText(secondOperand *10+"=");
        }
        if ("第六关".equals(name)){
            firstOperand = getRandomNum(999,100);
            secondOperand = getRandomNum(99,10);
            // The product is at most 999×99 = 98901, well inside int range.
            sum =firstOperand*secondOperand;
            tv_one.setText(firstOperand +"×");
            tv_two.setText(secondOperand +"=");
        }
        if ("第七关".equals(name)){
            firstOperand = getRandomNum(999,100);
            secondOperand = getRandomNum(999,100);
            // The parity of the first draw fixes the operator, and redraws inside either loop do
            // not check parity again, so the operation stays the same even if the new first
            // operand has the other parity.
            if (firstOperand %2 ==0){
                // Dividing by 100 turns 100 to 999 into 1.00 to 9.99; for example 456 and 231 show
                // as 4.56-2.31=.
                firstScaled = (double) firstOperand/100;
                secondScaled =  (double) secondOperand/100;
                ssum = (firstScaled - secondScaled);
                // Keeps only a positive difference, so any draw where the second operand is equal
                // or larger gets redrawn.
                while (!(ssum>0)){
                    firstOperand =  getRandomNum(999,100);
                    secondOperand =  getRandomNum(999,100);
                    firstScaled = (double) firstOperand/100;
                    secondScaled =  (double) secondOperand/100;
                    ssum = (firstScaled - secondScaled);
                }

                // String concatenation uses Double.toString, so 450 shows as 4.5 and 400 as 4.0,
                // not with two decimals.
                tv_one.setText(firstScaled +"-");
                tv_two.setText(secondScaled +"=");
            }else{
                firstScaled = (double) firstOperand/100;
                secondScaled =  (double) secondOperand/100;
                ssum = (firstScaled + secondScaled);
                // Both terms lie between 1.00 and 9.99, and this redraw keeps the sum below 10, so
                // 6.20+5.10 is rejected.
                while (!(ssum < 10)){
                    firstOperand =  getRandomNum(999,100);
                    secondOperand =  getRandomNum(999,100);
                    firstScaled = (double) firstOperand/100;
                    secondScaled =  (double) secondOperand/100;
                    ssum = (firstScaled + secondScaled);
                }

                tv_one.setText(firstScaled +"+");
                tv_two.setText(secondScaled +"=");
            }
        }
        if ("第八关".equals(name)){
            firstOperand = getRandomNum(9999,1000);
            secondOperand = getRandomNum(9999,1000);
            if (firstOperand %2 ==0){
                firstScaled = (double) firstOperand/100;
                secondScaled =  (double) secondOperand/100;
                ssum = (firstScaled - secondScaled);
                while (!(ssum>0)){
                    firstOperand =  getRandomNum(9999,1000);
                    secondOperand =  getRandomNum(9999,1000);
                    firstScaled = (double) firstOperand/100;
                    secondScaled =  (double) secondOperand/100;
                    ssum = (firstScaled - secondScaled);
                }

                tv_one.setText(firstScaled +"-");
                tv_two.setText(secondScaled +"=");
            }else{
                firstScaled = (double) firstOperand/100;
                secondScaled =  (double) secondOperand/100;
                ssum = (firstScaled + secondScaled);
                // Both numbers run from 10.00 to 99.99; redraws keep the sum below 100.
                while (!(ssum < 100)){
                    firstOperand =  getRandomNum(9999,1000);
                    secondOperand =  getRandomNum(9999,1000);
                    firstScaled = (double) firstOperand/100;
                    secondScaled =  (double) secondOperand/100;
                    ssum = (firstScaled + secondScaled);
                }

                tv_one.setText(firstScaled +"+");
                tv_two.setText(secondScaled +"=");
            }

        }
    }
    public int getRandomNum(int max,int min){
        Random random = new Random();
        // Uses the same range folding as five: max 99 with min 10 gives 0 to 98 mod 90 plus 10, so
        // 10 to 99; max must be positive because nextInt rejects zero or less.
        int randomNum = random.nextInt(max)%(max-min+1) + min;
        return randomNum;
    }
}

/*
 * Builds one decimal multiplication question per call. ShowOral picks a branch by the exact level
 * name, draws integers with getRandomNum and scales them to decimals. It keeps the product in ssum
 * and writes each factor with its operator sign into tv_one and tv_two; a name that matches no
 * branch changes nothing.
 */
package com.dralenex.chantoutresult.bean;

import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

/**
 * 乘法练习
 */
public class five {
    private TextView tv_one;
    private TextView tv_two;
    private EditText tv_three;
    private int firstOperand;
    private int secondOperand;
    private double firstScaled;
    private double ssum;
    private TextView tv_time;
    public int AnswerNum = 40;
    public int AnswerRight =0;
    public int AnswerWrong =0;
    private void ShowOral(String name) {


        if ("第一关".equals(name)) {
            firstOperand = getRandomNum(99,11);
            secondOperand = getRandomNum(9,1);
            // For example, 35 and 4 give 3.5×4 with ssum 14.0.
            firstScaled = (double) firstOperand/10;
            this.ssum = (firstScaled * secondOperand);
            tv_one.setText(this.firstScaled+"×");
            tv_two.setText(secondOperand+"=");
        }

        if ("第二关".equals(name)) {
            firstOperand = getRandomNum(99,11);
            secondOperand =getRandomNum(99,11);
            // These locals shadow the fields, so this branch leaves the firstScaled field at its
            // earlier value.
            double firstScaled = (double) firstOperand/10;
            double   secondScaled = (double) secondOperand/10;
            ssum = (firstScaled * secondScaled);
            tv_one.setText(firstScaled+"×");
            tv_two.setText(secondScaled+"=");
        }

        if ("第三关".equals(name)) {
            firstOperand = getRandomNum(99,1) ;
            secondOperand =getRandomNum(99,11);
            double   secondScaled = (double) secondOperand/10;
            ssum = (firstOperand  *10 * secondScaled);
            tv_one.setText(firstOperand*10+"×");
            tv_two.setText(secondScaled+"=");
     }
    }
    public int getRandomNum(int max,int min){
        Random random = new Random();
        // nextInt(max) gives 0 to max-1, and the modulo folds that into 0 to max-min before min is
        // added; max 99 with min 11 gives 11 to 99, and max must be positive.
        int randomNum = random.nextInt(max)%(max-min+1) + min;
        return randomNum;
    }
}

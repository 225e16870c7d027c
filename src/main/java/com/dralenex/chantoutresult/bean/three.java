/*
 * Generates one random mental-arithmetic question for a named level and writes it into two text
 * views. The left operand and its operator go to tv_one, and the right operand and an equals sign
 * go to tv_two. ShowOral draws operands through getRandomNum, redraws them until the level's rule
 * holds, and keeps the expected result in sum. Each level is matched by an exact string
 * comparison, so a name that matches no level leaves every field and view unchanged.
 */
package com.dralenex.chantoutresult.bean;

import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

public class three {
	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_answerNum;
	private EditText tv_three;
	private TextView tv_time;
	private int firstOperand;//第一个操作数
	private int secondOperand;//第二个操作数
	private int thirdOperand;
	private String str;
	private int sum;//操作数总和
	private String name;
	public int AnswerNum=40;
	public int AnswerRight=0;
	public int AnswerWrong=0;
	private void ShowOral(String name) {
		// The literal comes first in equals, so a null name matches no level instead of throwing.
		// Several later levels reuse the rules of earlier ones.
		if("第一关".equals(name)) {
			firstOperand=getRandomNum(1000,100);
		    secondOperand=getRandomNum(1000,100) ;
	      	sum=firstOperand+secondOperand;
			// Redraws both operands until the sum is at most 999. For example, 600+450 is
			// rejected, while 412+305 is kept with sum 717.
			while(sum>=1000) {
				firstOperand=getRandomNum(1000,100);
			    secondOperand=getRandomNum(1000,100) ;
		      	sum=firstOperand+secondOperand;
			}
			tv_one.setText(firstOperand+"+");
			tv_two.setText(secondOperand+"=");
 		}
		if("第二关".equals(name)) {
			firstOperand=getRandomNum(1000,100);
		    secondOperand=getRandomNum(1000,100) ;
	      	sum=firstOperand-secondOperand;
			// Subtraction levels redraw until the first operand is at least the second, so the
			// result is never negative. Equal operands give 0 and are accepted.
			while(sum<0) {
				firstOperand=getRandomNum(1000,100);
			    secondOperand=getRandomNum(1000,100) ;
		      	sum=firstOperand-secondOperand;
			}
			tv_one.setText(firstOperand+"-");
			tv_two.setText(secondOperand+"=");
 		}
		if("第三关".equals(name)) {
			firstOperand=getRandomNum(1000,100);
		    secondOperand=getRandomNum(1000,100) ;
		    // The operator is chosen once, from the parity of the first draw: even gives addition
		    // and odd gives subtraction. Operands redrawn inside either loop keep that operator
		    // whatever their own parity.
		    if(firstOperand%2==0) {
		    	sum=firstOperand+secondOperand;
				while(sum>=1000) {
					firstOperand=getRandomNum(1000,100);
				    secondOperand=getRandomNum(1000,100) ;
			      	sum=firstOperand+secondOperand;
				}
				tv_one.setText(firstOperand+"+");
				tv_two.setText(secondOperand+"=");
		    }
		    else {
		    	sum=firstOperand-secondOperand;
				while(sum<0) {
					firstOperand=getRandomNum(1000,100);
				    secondOperand=getRandomNum(1000,100) ;
			      	sum=firstOperand-secondOperand;
				}
				tv_one.setText(firstOperand+"-");
				tv_two.setText(secondOperand+"=");
		    	
		    }
		}
		if("第四关".equals(name)) {
			firstOperand=getRandomNum(1000,100);
		    secondOperand=getRandomNum(1000,100) ;
	      	sum=firstOperand+secondOperand;
			while(sum>=1000) {
				firstOperand=getRandomNum(1000,100);
			    secondOperand=getRandomNum(1000,100) ;
		      	sum=firstOperand+secondOperand;
			}
			tv_one.setText(firstOperand+"+");
			tv_two.setText(secondOperand+"=");
		}
		if("第五关".equals(name)) {
			firstOperand=getRandomNum(1000,100);
		    secondOperand=getRandomNum(1000,100) ;
	      	sum=firstOperand-secondOperand;
			while(sum<0) {
				firstOperand=getRandomNum(1000,100);
			    secondOperand=getRandomNum(1000,100) ;
		      	sum=firstOperand-secondOperand;
 			}
		    tv_one.setText(firstOperand+"-");
			tv_two.setText(secondOperand+"=");
 		}
		if("第六关".equals(name)) {
			firstOperand=getRandomNum(1000,100);
		    secondOperand=getRandomNum(1000,100) ;
		    if(firstOperand%2==0) {
		    	sum=firstOperand+secondOperand;
				while(sum>=1000) {
					firstOperand=getRandomNum(1000,100);
				    secondOperand=getRandomNum(1000,100) ;
			      	sum=firstOperand+secondOperand;
				}
				tv_one.setText(firstOperand+"+");
				tv_two.setText(secondOperand+"=");
		    }
		    else {
		    	sum=firstOperand-secondOperand;
				while(sum<0) {
					firstOperand=getRandomNum(1000,100);
				    secondOperand=getRandomNum(1000,100) ;
			      	sum=firstOperand-secondOperand;
				}
				tv_one.setText(firstOperand+"-");
				tv_two.setText(secondOperand+"=");
		    	
		    }
		}
		if("第七关".equals(name)) {
			firstOperand=getRandomNum(1000,100);
		    secondOperand=getRandomNum(1000,100) ;
	      	sum=firstOperand+secondOperand;
			// Accepts only sums under 1000 whose units digits add to more than 10. 456+378 has
			// 6+8=14 and sum 834, so it is kept; 125+135 has 5+5=10 and is redrawn.
			while(sum>=1000||firstOperand%10+secondOperand%10<=10) {
				firstOperand=getRandomNum(1000,100);
			    secondOperand=getRandomNum(1000,100) ;
		      	sum=firstOperand+secondOperand;
			}
			tv_one.setText(firstOperand+"+");
			tv_two.setText(secondOperand+"=");
		}
		if("第八关".equals(name)) {
			firstOperand=getRandomNum(1000,100);
		    secondOperand=getRandomNum(1000,100) ;
	      	sum=firstOperand-secondOperand;
			// Accepts only non-negative differences where the first units digit is smaller than
			// the second, which forces a borrow. 732-158 is kept because 2<8, giving 574; 738-154
			// is redrawn because 8>=4.
			while(sum<0||firstOperand%10>=secondOperand%10) {
				firstOperand=getRandomNum(1000,100);
			    secondOperand=getRandomNum(1000,100) ;
		      	sum=firstOperand-secondOperand;
			}
			tv_one.setText(firstOperand+"-");
			tv_two.setText(secondOperand+"=");
 		}
		if("第九关".equals(name)) {
			firstOperand=getRandomNum(1000,100);
		    secondOperand=getRandomNum(1000,100) ;
		    if(firstOperand%2==0) {
		    	sum=firstOperand+secondOperand;
				while(sum>=1000) {
					firstOperand=getRandomNum(1000,100);
				    secondOperand=getRandomNum(1000,100) ;
			      	sum=firstOperand+secondOperand;
				}
				tv_one.setText(firstOperand+"+");
				tv_two.setText(secondOperand+"=");
		    }
		    else {
		    	sum=firstOperand-secondOperand;
				while(sum<0) {
					firstOperand=getRandomNum(1000,100);
				    secondOperand=getRandomNum(1000,100) ;
			      	sum=firstOperand-secondOperand;
				}
				tv_one.setText(firstOperand+"-");
				tv_two.setText(secondOperand+"=");
		    	
		    }
		}
		if("第十关".equals(name)) {
			// Four-digit addition: operands come from 100..10000 and are redrawn until the sum is
			// at most 9999.
			firstOperand=getRandomNum(10000,100);
		    secondOperand=getRandomNum(10000,100) ;
	      	sum=firstOperand+secondOperand;
			while(sum>=10000) {
				firstOperand=getRandomNum(10000,100);
			    secondOperand=getRandomNum(10000,100) ;
		      	sum=firstOperand+secondOperand;
			}
			tv_one.setText(firstOperand+"+");
			tv_two.setText(secondOperand+"=");
		}
		if("第十一关".equals(name)) {
			// Both draws are 1..9 and the first is shown times ten. So 3 and 7 display as 30× and
			// 7=, with sum 210.
			firstOperand=getRandomNum(9,1);
		    secondOperand=getRandomNum(9,1) ;
	      	sum=firstOperand*secondOperand*10;
			tv_one.setText(firstOperand*10+"×");
			tv_two.setText(secondOperand+"=");
		}
		if("第十二关".equals(name)) {
			// A number from 1..99 times a single digit from 1..9. Any pair is accepted, so there
			// is no retry loop.
			firstOperand=getRandomNum(99,1);
		    secondOperand=getRandomNum(9,1) ;
	      	sum=firstOperand*secondOperand;
			tv_one.setText(firstOperand+"×");
			tv_two.setText(secondOperand+"=");
		}
		if("第十三关".equals(name)) {
			firstOperand=getRandomNum(999,1);
		    secondOperand=getRandomNum(9,1) ;
	      	sum=firstOperand*secondOperand;
			tv_one.setText(firstOperand+"×");
			tv_two.setText(secondOperand+"=");
		}
		if("第十四关".equals(name)) {
			// A four-digit number from 1000..9999 times 1..9. For example, 2048 and 6 give sum
			// 12288.
			firstOperand=getRandomNum(9999,1000);
		    secondOperand=getRandomNum(9,1) ;
	      	sum=firstOperand*secondOperand;
			tv_one.setText(firstOperand+"×");
			tv_two.setText(secondOperand+"=");
		}
		if("第十五关".equals(name)) {
			firstOperand=getRandomNum(99,10);
		    secondOperand=getRandomNum(99,10) ;
	      	sum=firstOperand*secondOperand;
			tv_one.setText(firstOperand+"×");
			tv_two.setText(secondOperand+"=");
		}
		if("第十六关".equals(name)) {
			firstOperand=getRandomNum(9,1);
		    secondOperand=getRandomNum(9,1) ;
	      	// Same shape as the ×10 level but scaled by 100. So 4 and 6 display as 400× and 6=,
	      	// with sum 2400.
	      	sum=firstOperand*100*secondOperand;
			tv_one.setText(firstOperand*100+"×");
			tv_two.setText(secondOperand+"=");
		}
		if("第十七关".equals(name)) {
			firstOperand=getRandomNum(9,1);
		    secondOperand=getRandomNum(9,1) ;
		    thirdOperand=getRandomNum(9, 1);
	      	// Builds a three-digit number with a zero tens digit. Draws 3, 5 and 4 give 305×4,
	      	// with sum 1220.
	      	sum=(firstOperand*100+secondOperand)*thirdOperand;
			// The integer addition runs before the string concatenation, left to right, so 300+5
			// prints as 305 rather than 3005.
			tv_one.setText(firstOperand*100+secondOperand+"×");
			tv_two.setText(thirdOperand+"=");
		}
	}
	
	//随机数的封装
	public int getRandomNum(int max,int min) {
		Random random =new Random();
		// nextInt(max) gives 0..max-1, the modulo folds that into 0..max-min, and adding min
		// shifts it up. For (1000,100) that is 0..999 mod 901 plus 100, so 100..1000; for (9,1) it
		// is 1..9; for (99,10) it is 10..99. max must be positive or nextInt throws.
		int randomNum=random.nextInt(max)%(max-min+1)+min;
		return randomNum;
	}
}

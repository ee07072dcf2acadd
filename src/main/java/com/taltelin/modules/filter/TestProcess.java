package com.taltelin.modules.filter;

import com.taltelin.common.ResultCodes;
import com.taltelin.modules.process.PInstanceParaObj;

import org.apache.log4j.Category;

public class TestProcess extends ProcessBase {

	private static Category logger = Category.getInstance(ResultCodes.testProcessLog);

	@Override
	protected void doWork() {
		PInstanceParaObj[] paraObjs = this.getParaObjs();
		System.out.print("para:" + paraObjs);
	}

	@Override
	protected String doWorkWithResult() throws Exception {
		System.out.println("testing process...");
		// 21 steps of 2 seconds each, about 42 s in all. Progress is i*5 capped at 100, so the last
		// update is 100.
		for (int i = 1; i <= 21; i++) {
			Thread.sleep(2000);
			System.out.println("testing process..." + i);
			this.updatePercentage(new Integer(Math.min(i * 5, 100)));
		}

		// The result is set only after the loop completes. An interrupt leaves it unset, which is
		// stored as 0.
		this.setResult(true);

		return "ok";
	}

}

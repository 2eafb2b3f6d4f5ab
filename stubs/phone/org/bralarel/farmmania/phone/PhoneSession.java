/*
 * The phone stand-in's command line: launches Farm Mania on the Phone under Robolectric and reads
 * commands from standard input, one a line, in stage units (800x1280, origin bottom left):
 * tap X Y, drag X1 Y1 X2 Y2, back, wait S, home, return, quit. After each it prints the screen
 * that shows and the log lines written since.
 */
package org.bralarel.farmmania.phone;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneSession {

	private static final String USAGE = "commands: tap X Y | drag X1 Y1 X2 Y2 | back | wait S | home | return | quit";

	public static void main(String[] args) {
		if (!Phone.ENGINE_RUNS) {
			System.out.println(Phone.NO_ENGINE);
			System.exit(1);
		}
		Result result = JUnitCore.runClasses(PhoneSession.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("crash: " + failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Phone phone = new Phone();
		phone.waitSeconds(0.5);
		report(phone);
		System.out.println(USAGE);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].equals("quit")) {
					break;
				} else if (words[0].equals("tap") && words.length == 3) {
					phone.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				} else if (words[0].equals("drag") && words.length == 5) {
					phone.drag(Float.parseFloat(words[1]), Float.parseFloat(words[2]),
							Float.parseFloat(words[3]), Float.parseFloat(words[4]));
				} else if (words[0].equals("back") && words.length == 1) {
					phone.back();
				} else if (words[0].equals("wait") && words.length == 2) {
					phone.waitSeconds(Double.parseDouble(words[1]));
				} else if (words[0].equals("home") && words.length == 1) {
					phone.home();
				} else if (words[0].equals("return") && words.length == 1) {
					phone.comeBack();
				} else {
					System.out.println("? " + USAGE);
					continue;
				}
			} catch (NumberFormatException e) {
				System.out.println("? " + USAGE);
				continue;
			}
			phone.waitSeconds(0.2);
			report(phone);
			if (phone.finished()) {
				System.out.println("the app has ended");
				break;
			}
		}
		phone.quit();
		report(phone);
	}

	private static void report(Phone phone) throws Exception {
		for (String log : phone.newLogs()) {
			System.out.println("log " + log);
		}
		System.out.println("screen " + phone.read(() -> phone.screen() == null ? "none" : phone.screen().getClass().getSimpleName()));
	}
}

/**
 * Static console helpers. Output goes to standard output, except debug and the one-argument err,
 * which use standard error. Both err overloads end the JVM with status -1, and the two-argument
 * one prints the exception message on standard output. Sleep interruptions are swallowed, and
 * memory figures are in kilobytes.
 */
class My {
	  static void printmem() {
		    Runtime r = Runtime.getRuntime();
		    long mem = r.totalMemory();
		    long max = r.maxMemory();
		    long free = r.freeMemory();
		    System.out.println(" Used: "+((mem/1024)-(free/1024))+"k"
		       +"    Total:"+(mem/1024)+"k"
		       +" Free:"+(free/1024)+"k"
		       +" Max:"+(max/1024)+"k");
		  }

	static void delay(int ms) {
		try {
		Thread.sleep(ms);
		} catch (InterruptedException e) {}
	}

	static void pr(String s) {
		System.out.println(s);
	}
	static void p(String s) {
		System.out.print(s);
	}

	static void debug(String s) {
		if(true)
			System.err.println(s);
	}

	static void err(String s) {
		System.err.println(s);
		System.exit(-1);
	}

	static void err(String s, Exception e) {
		System.out.println(s+":"+e.getMessage());
		System.exit(-1);
	}
}

/*
 * Parses command-line options with GNU getopt into the option string sent to the conversion
 * service, and also picks up the service endpoint and a debug flag. The constructor runs the parse
 * and, when it is rejected, prints usage and ends the JVM with status -1, so a constructed
 * instance holds a non-null parameter. Option letters are copied into the string as separate
 * tokens, and option arguments are checked one character at a time against a fixed set.
 */
package elvoria;

import gnu.getopt.Getopt;

import java.util.regex.Pattern;

public class elvoriaParameter {
    /**
     * Default service endpoint; the -u option replaces it, and the last -u given wins.
     */
    public String endpoint =
	"http://elvoria.example/axis/services/elvoriaSoapConnector";
    public String parameter = null;
    /**
     * Set only by -D and never written into the option string.
     */
    public Boolean debug = false;

    public elvoriaParameter(String[] arg) {
	parameter = checkArgs(arg);
	if (parameter == null) {
	    printUsage();
	    System.exit(-1);
	}
    }
    public String getParameter() {
	return(parameter);
    }
    public String getEndpoint() {
	return(endpoint);
    }
    public Boolean getDebug() {
	return(debug);
    }
    public String checkArgs(String[] arg) {
	// Letters without a colon are plain flags; s, m, x, c and u each take an argument. Non-option
	// arguments are not read by this loop.
	Getopt g = new Getopt("elvoriaSoap", arg, "yktinhqdDgbs:m:x:c:u:");
	int c;
	StringBuffer result = new StringBuffer();

	while ((c = g.getopt()) != -1) {
	    switch (c) {
	    case 'y': case 'k': case 't': case 'i': case 'n': case 'h': case 'q':
	    case 'd': case 'g': case 'b':
		// For example, "-kyt" yields "-k -y -t ".
		result.append('-').append((char)c).append(' ');
		break;
	    case 'x':
		// Every character of the argument must match this one-character class, so "-x ku" appends
		// "-x ku ", while "-x kz" prints "Illegal argument: z" and rejects the whole command line.
		Pattern xmatch = Pattern.compile("[kuaifxthrT]");
		String optstring_x = g.getOptarg();
		String[] args_x = optstring_x.split("");
		result.append("-x ");
		for (int i = 0; i < args_x.length; i++) {
		    // older JDKs put an empty element first
		    if (args_x[i].isEmpty())
			continue;
		    if (!xmatch.matcher(args_x[i]).matches() ) {
			System.err.println("Illegal argument: "+args_x[i]);
			return(null);
		    }
		    else
			result.append(args_x[i]);
		}
		result.append(" ");
		break;
	    // Same per-character check as -x, limited to C, T and K.
	    case 'c':
		Pattern cmatch = Pattern.compile("[CTK]");
		String optstring_c = g.getOptarg();
		String[] args_c = optstring_c.split("");
		result.append("-c ");
		for (int i = 0; i < args_c.length; i++) {
		    if (args_c[i].isEmpty())
			continue;
		    if (!cmatch.matcher(args_c[i]).matches() ) {
			System.err.println("Illegal argument: "+args_c[i]);
			return(null);
		    }
		    else
			result.append(args_c[i]);
		}
		result.append(" ");
		break;
	    case 'D':
		debug = true;
		break;
	    // Same per-character check, limited to h and t.
	    case 'm':
		Pattern mmatch = Pattern.compile("[ht]");
		String optstring_m = g.getOptarg();
		String[] args_m = optstring_m.split("");
		result.append("-m ");
		for (int i = 0; i < args_m.length; i++) {
		    if (args_m[i].isEmpty())
			continue;
		    if (!mmatch.matcher(args_m[i]).matches() ) {
			System.err.println("Illegal argument: "+args_m[i]);
			return(null);
		    }
		    else
			result.append(args_m[i]);
		}
		result.append(" ");
		break;
	    // Same per-character check, limited to c, j, h, u, a and m.
	    case 's':
		Pattern smatch = Pattern.compile("[cjhuam]");
		String optstring_s = g.getOptarg();
		String[] args_s = optstring_s.split("");
		result.append("-s ");
		for (int i = 0; i < args_s.length; i++) {
		    if (args_s[i].isEmpty())
			continue;
		    if (!smatch.matcher(args_s[i]).matches() ) {
			System.err.println("Illegal argument: "+args_s[i]);
			return(null);
		    }
		    else
			result.append(args_s[i]);
		}
		result.append(" ");
		break;
	    case 'u':
		// Only a space is appended, so the URI is kept out of the option string sent to the
		// service.
		endpoint = g.getOptarg();
		result.append(' ');
		break;
	    // An unknown option, or a missing argument to s, m, x, c or u, makes getopt return '?',
	    // which ends up here and rejects the arguments.
	    default:
		return(null);
	    }
	}
	return(result.toString());
    }

    /**
     * Prints the option summary and an example invocation in Japanese to standard error.
     */
    public static void printUsage() {
	System.err.println("elvoria オプション一覧\n");

	System.err.println(" [-k|-y|-i|-t|-n|-h|-q|-s {cjhua}|-x <kuixhrtTaf>|-c {CTK}|-m {ht}|-g|-b|-d] -u URI\n");
	System.err.println(" [ ]は | 区切りのオプションが選択可能であることを示す（複数可）．");
	System.err.println(" { }は引数指定時にいずれかひとつを指定すべきことを示す．");
	System.err.println(" < >は引数指定時に複数を指定できることを示す．");
	System.err.println(" -kyit のように指定してもよい．\n");
	
	System.err.println(" -k   旧仮名変換を行う．");
	System.err.println(" -y   用語・用字変換を行う．");
	System.err.println(" -i   繰返文字変換を行う．");
	System.err.println(" -t   単純変換を行う．");
	System.err.println(" -n   仮名反転変換を行う．");
	System.err.println(" -h   UCS 十六進数で結果を出力する．");
	System.err.println(" -s   指定に従って旧字変換を行う．");
	System.err.println("    c   UTF-8 文字");
	System.err.println("    j   JIS 第一・第二水準内文字");
	System.err.println("    h   HTML 数値参照");
	System.err.println("    u   TeX OTF パッケージ UTF-8 数値参照 (１６進数)");
	System.err.println("    a   TeX OTF パッケージ CID 数値参照");
	System.err.println(" -x   指定に従って TeX 変換を行う．");
	System.err.println("    k   漢文訓読文訓点変換");
	System.err.println("    u   TeX 文字変換（Cyrillic, Latin, polytonic-Greek, UTF8-CJK漢字）");
	System.err.println("    i   くの字点変換");
	System.err.println("    r   キリルT2A変換");
	System.err.println("    t   タイ語変換");
	System.err.println("    T   タイ語変換 UTF-8 出力");
	System.err.println("    x   拡張変換表を使用");
	System.err.println("    h   ^^十六進数変換");
	System.err.println("    a   上記 k, u 及び i の同時指定");
	System.err.println("    f   TeX 文字変換（強制変換）");
	System.err.println(" -c   指定に従って中韓漢字 TeX 変換を行う．");
	System.err.println("    C   中国語簡体字");
	System.err.println("    T   中国語繁体字");
	System.err.println("    K   韓国語");
	System.err.println(" -m   指定に従ってマーキングを行う．");
	System.err.println("    h   HTML タグ:");
	System.err.println("        辞書変換時 <font color=\"Red\"></font>  で囲む");
	System.err.println("        本則変換時 <font color=\"Blue\"></font> で囲む");
	System.err.println("    t   TeX コントロール・シーケンス:");
	System.err.println("        辞書変換時 \\red{ }  で囲む");
	System.err.println("        本則変換時 \\blue{ } で囲む");
	System.err.println(" -g   TeX Latin 文字ドイツ語記法変換");
	System.err.println(" -b   TeX BibTeX 互換記法変換");
	System.err.println(" -u   接続先 URI を指定する．\n");

	System.err.println(" 例：elvoriaSoapClient -kyt -s c -u http://host/axis/services/elvoriaSoapConnector");
	System.err.println("     - 旧仮名変換，用語・用字変換，単純変換，旧字変換を行う．");
	System.err.println("     - 旧字変換結果を UTF-8 文字で出力する．");
	System.err.println("     - http://host/axis/services/elvoriaSoapConnector に接続する．\n");

    }
}

/*
 * Turns a numeric error code into the text of a checked exception, in Korean, Japanese or English.
 * The constructor hands the code and its arguments to formatMessage. formatMessage reads the JVM's
 * user.language property to choose one of three parallel lookup methods. It then fills the chosen
 * pattern's {0}, {1} and {2} slots from the argument array using MessageFormat. The message is
 * built once, during construction, so changing the language property later does not alter an
 * exception that already exists.
 */
package brarerix.dextupload;

import java.text.MessageFormat;

/**
 * Extends Exception rather than RuntimeException, so every caller of a method that throws it must
 * catch it or declare it.
 */
public class DEXTUploadException extends java.lang.Exception {
	/**
	 * Package-private, so only classes in brarerix.dextupload can create it; formatMessage has to
	 * be static because it runs as the argument to super, before the instance exists.
	 */
	DEXTUploadException(int code, Object args[]) {
		super(formatMessage(code, args));
	}

	/**
	 * Korean pattern table; its case labels match the Japanese and English tables, so one code
	 * gives the same meaning in every language.
	 */
	private static String getKoreanMessage(int code) {
		String msg;
		// Codes without a case here, such as 1, 2, 12, 21 or any negative value, fall through to
		// the default label and produce the generic one-word text.
		switch (code) {
		case 0:
			msg = "예외가 발생했습니다. \"NORTHWIND \"로 연락 주세요.";
			break;
		case 3:
			msg = "지정한 폴더(\"{0}\")가 존재하지 않습니다. AutoMakeFolder 프로퍼티를 TRUE로 설정하면 자동으로 생성합니다.";
			break;
		case 4:
			msg = "이미 UploadStart()를 사용해서 업로드 되었습니다.";
			break;
		case 5:
			msg = "{0}는 UploadStart() 전에 실행 되어야 합니다.";
			break;
		case 6:
			// MessageFormat treats a single apostrophe as a quote character, so the doubled
			// apostrophes here print as one each, giving '새로고침' in the final message.
			msg = "전송된 데이타가 없습니다. <form enctype=\"multipart/form-data\"...> 형식을 확인해 보세요. ''새로고침''을 시도했을 가능성도 있습니다.";
			break;
		case 7:
			msg = "업로드 하려는 크기({0} Bytes)가 지정된 크기({1} Bytes)를 초과했습니다.";
			break;
		case 8:
			msg = "{0} 파일이 최대 파일 크기({1} Bytes)를 초과했습니다.";
			break;
		case 9:
			// Needs three arguments: the name of the setting, then the lower bound, then the upper
			// bound of the allowed range.
			msg = "{0}는 {1} - {2} Bytes 범위의 값을 가집니다.";
			break;
		case 10:
			msg = "multipart/form-data를 찾을 수 없습니다.<form enctype=\"multipart/form-data\" method=\"post\" ...> 이 맞는지 확인해 보십시오.";
			break;
		case 11:
			msg = "ContentType 헤더에서 Boundary= 문자열을 찾을 수 없습니다.";
			break;
		case 13:
			msg = "더 이상 읽어 올 데이터가 없습니다.";
			break;
		case 14:
			msg = "데이터를 읽어오는 데 실패했습니다. 사용자와의 연결이 끊어졌거나 업로드를 중지했습니다.";
			break;
		case 15:
			msg = "한 줄의 문자가 {0}개를 넘었습니다.";
			break;
		case 16:
			msg = "데이터를 쓰는 데 실패했습니다.";
			break;
		case 17:
			msg = "데이터를 쓰는 데 실패했습니다.";
			break;
		case 18:
			msg = "한 줄의 문자가 {0}개를 넘었습니다.";
			break;
		case 19:
			msg = "\"{0}\"는 구문에 맞지 않는 Content-Disposition 문자열입니다";
			break;
		case 20:
			msg = "\"{0}\"는 구문에 맞지 않는 Content-Type 문자열입니다.";
			break;
		case 22:
			msg = "임시 파일의 생성에 실패했습니다. \"{0}\" 폴더의 권한 설정에 문제가 있거나 디스크 공간이 부족한지 확인하세요.";
			break;
		case 23:
			msg = "{0}는 Save 메소드를 실행 한 후에 호출 할 수 있습니다.";
			break;
		case 24:
			msg = "{0}는 Save 메소드를 실행하기 전에 호출 해야 합니다.";
			break;
		case 25:
			msg = "Save 메소드를 중복해서 실행 할 수 없습니다.";
			break;
		case 26:
			msg = "정수로 변환 할 수 없습니다. 인덱스 값을 확인하세요.";
			break;
		case 27:
			msg = "{0}는 잘못된 인덱스입니다. 현재 아이템은 1 부터 {1}까지 존재합니다.";
			break;
		case 28:
			msg = "{0} 폼 아이템은 파일 타입이 아닙니다.";
			break;
		case 29:
			msg = "{0} 를 삭제하는 데 실패했습니다.";
			break;
		case 30:
			msg = "\"{0}\"를 생성하는 데 실패했습니다. 경로가 올바르지 않거나 생성 권한이 없습니다.";
			break;
		case 31:
			msg = "{0}는 존재하지 않는 Progress ID입니다.";
			break;
		case 32:
			msg = "{0}는 이미 존재하는 Progress ID입니다.";
			break;
		case 33:
			msg = "{0}는 Session이 설정되어야 사용 할 수 있습니다. FileUpload(....HttpSession Session)으로 생성하세요.";
			break;
		case 34:
			msg = "\"{0}\"는 존재하지 않는 파일입니다";
			break;
		case 35:
			msg = "시스템 오류({0})";
			break;
		case 36:
			msg = "파일명을 지정하지 않았습니다.({0})";
			break;
		case 37:
			msg = "인증에 실패했습니다. NORTHWIND에 문의하세요.({0})";
			break;
		case 38:
			msg = "평가판 사용 기간이 만료됐습니다.";
			break;
		case 39:
			msg = "라이센스 파일의 위치를 지정하지 않았습니다.";
			break;
		case 40:
			msg = "임시 파일을 두 번 이동시킬 수 없습니다. Save()메소드의 Copy 옵션을 true로 설정하세요.";
			break;
		case 41:
			msg = "인증 서버와 통신하는 데 실패했습니다.";
			break;
		case 42:
			msg = "PID가 올바르지 않습니다.";
			break;
		default:
			msg = "오류";
			break;
		}
		return msg;
	}

	/**
	 * Japanese pattern table, chosen when the user.language property equals JA in any letter case.
	 */
	private static String getJapaneseMessage(int code) {
		String msg;
		switch (code) {
		case 0:
			msg = "例外が発生しました。\"NORTHWIND\"に連絡下さい。";
			break;
		case 3:
			msg = "指定したフォルダ(\"{0}\")が存在していません。AutoMakeFolderプロパティーをTRUEで設定すると自動に生成します。";
			break;
		case 4:
			msg = "もうUploadStart()を使用してアップロードなりました。";
			break;
		case 5:
			msg = "{0}はUploadStart()前に実行ならなければならないです。";
			break;
		case 6:
			// Doubled apostrophes print as one here, as in the Korean table; a lone apostrophe
			// would instead start a quoted section in which the braces were not treated as
			// placeholders.
			msg = "転送したデータがありません。<form enctype=\"multipart/form-data\"...>形式を確認してみてください。''新たに直し''を試図した可能性もあります。";
			break;
		case 7:
			msg = "アップロードする大きさ({0} Bytes)が指定された多くさ({1} Bytes)を超過しました。";
			break;
		case 8:
			msg = "{0}ファイルが最大のファイルの大きさ({1} Bytes)を超過しました。";
			break;
		case 9:
			msg = "{0}は{1} - {2} Bytes範囲の値です。";
			break;
		case 10:
			msg = "multipart/form-dataを探せないです。<form enctype=\"multipart/form-data\" method=\"post\" ...>が合っているかご確認して下さい。";
			break;
		case 11:
			msg = "ContentTypeヘッダでBoundary=文字列を探せないです。";
			break;
		case 13:
			msg = "もう以上のよめるデータがないです。";
			break;
		case 14:
			msg = "データを読めるのに失敗しました。使用者との連結が切られたかアップロードを中止しました。";
			break;
		case 15:
			msg = "一行の文字が{0}個を過ぎました。";
			break;
		case 16:
			msg = "データを使うのに失敗しました。";
			break;
		case 17:
			msg = "データを使うのに失敗しました。";
			break;
		case 18:
			msg = "一行の文字が{0}個を過ぎました。";
			break;
		case 19:
			msg = "\"{0}\"は構文に合わないContent-Disposition文字列です";
			break;
		case 20:
			msg = "\"{0}\"は構文に合わないContent-Type文字列です。";
			break;
		case 22:
			msg = "仮ファイルの生成に失敗しました。\"{0}\"フォルダーの権限設定にもんだがあるかデスク空間が足りまいか確認して下さい。";
			break;
		case 23:
			msg = "{0}はSaveメソッドを実行した後に呼び出せます。";
			break;
		case 24:
			msg = "{0}はSaveメソッドを実行した前に呼び出せます。";
			break;
		case 25:
			msg = "Save()を重ねて実行できません。";
			break;
		case 26:
			msg = "定数で変換できません。インデックス値を確認して下さい。";
			break;
		case 27:
			msg = "{0}は間違ったインデックスです。現在アイテムは1から{1}まで存在します。";
			break;
		case 28:
			msg = "{0}フォームアイテムはファイルタイプではありません。";
			break;
		case 29:
			msg = "{0}を削除するのに失敗しました。";
			break;
		case 30:
			msg = "\"{0}\"を生成するのに失敗しました。経路が違うか生成権限がありません。";
			break;
		case 31:
			msg = "{0}は存在しないProgress IDです。";
			break;
		case 32:
			msg = "{0}はもう存在するProgress IDです。";
			break;
		case 33:
			msg = "{0}はSessionが設定して使用出来ます。FileUpload(....HttpSession Session)で生成して下さい。";
			break;
		case 34:
			msg = "\"{0}\"は存在しないファイルです。";
			break;
		case 35:
			msg = "\ufffd\u00fd\ufffd\ufffd\ufffd \ufffd\u30b7\u30b9\u30c6\u30e0\u8aa4\u8b2c({0})";
			break;
		case 36:
			msg = "ファイル名を指定してないです。({0})";
			break;
		case 37:
			msg = "認証に失敗しました。NORTHWINDに問い合わせてください。({0})";
			break;
		case 38:
			msg = "評価版使用期間満了しました。";
			break;
		case 39:
			msg = "ライセンスファイルの位置を指定していません。";
			break;
		case 40:
			msg = "臨時ファイルを二回移動させることはできません。Save(_)メソッドでCopyオプションをtrueに設定してください。";
			break;
		case 41:
			msg = "認証サーバーとの通信に失敗しました。";
			break;
		case 42:
			msg = "が正しくありません。";
			break;
		default:
			msg = "誤謬";
			break;
		}
		return msg;
	}

	/**
	 * English pattern table and the fallback for every language other than Korean or Japanese, for
	 * example user.language set to en, fr or zh.
	 */
	private static String getEnglishMessage(int code) {
		String msg;
		switch (code) {
		case 0:
			msg = "Exception. Please, contact \"NORTHWIND\".";
			break;
		case 3:
			msg = "Assigned folder (\"{0}\") does not exist. Generates automatically when AutoMakeFolder property is set as TRUE.";
			break;
		case 4:
			msg = "Uploaded already by using UploadStart().";
			break;
		case 5:
			msg = "{0} must be executed before UploadStart().";
			break;
		case 6:
			msg = "No transmitted data. <form enctype=\"multipart/form-data\"...> check format. It is possible to have attempted ''Refresh''.";
			break;
		case 7:
			// With args {2048L, 1024L}, MessageFormat formats both as numbers using the default
			// locale, so an English locale yields "The upload size (2,048 Bytes) exceeds set size
			// (1,024 Bytes)."
			msg = "The upload size ({0} Bytes) exceeds set size ({1} Bytes).";
			break;
		case 8:
			msg = "{0} file exceeded the maximum file size ({1} Bytes).";
			break;
		case 9:
			// Uses placeholders 0 through 2; if args holds fewer than three elements,
			// MessageFormat prints the missing ones literally as {1} or {2} instead of failing.
			msg = "{0} has values between {1} - {2} Bytes.";
			break;
		case 10:
			msg = "Can not find multipart/form-data. Check whether <form enctype=\"multipart/form-data\" method=\"post\" ...> is correct.";
			break;
		case 11:
			msg = "Boundary=character string can not be found from ContentType Header.";
			break;
		case 13:
			msg = "No more data to be read.";
			break;
		case 14:
			msg = "Failed to read data. Disconnected from user or uploading is stopped.";
			break;
		case 15:
			msg = "One line of character exceeded {0}.";
			break;
		case 16:
			msg = "Failed to write data.";
			break;
		case 17:
			msg = "Failed to write data.";
			break;
		case 18:
			msg = "One line of character exceeded {0}.";
			break;
		case 19:
			msg = "\"{0}\" is a Content-Disposition character string that does not match syntax.";
			break;
		case 20:
			msg = "\"{0}\" is a Content-Type character string that does not match syntax.";
			break;
		case 22:
			msg = "Fail to generate temporary file. Problem with provisioning of \"{0}\" folder or check for sufficient disk space.";
			break;
		case 23:
			msg = "{0} can be called after executing Save method.";
			break;
		case 24:
			msg = "{0} should be called before executing Save method.";
			break;
		case 25:
			msg = "Save method can not be executed redundantly. ";
			break;
		case 26:
			msg = "Can not convert to integer. Check index value.";
			break;
		case 27:
			msg = "{0} is a wrong index. Current item has 1 to {1}.";
			break;
		case 28:
			msg = "{0} form item is not file type.";
			break;
		case 29:
			msg = "Failed to delete {0}.";
			break;
		case 30:
			msg = "Failed to generate \"{0}\". Wrong path or not authorized to generate.";
			break;
		case 31:
			msg = "{0} is not an existing Progress ID.";
			break;
		case 32:
			msg = "{0} is exiting Progress ID.";
			break;
		case 33:
			msg = "{0} can be used when Session is set. Generate as FileUpload(....HttpSession Session).";
			break;
		case 34:
			msg = "\"{0}\" does not exit.";
			break;
		case 35:
			msg = "System error ({0})";
			break;
		case 36:
			msg = "Did not specify the file name. ({0})";
			break;
		case 37:
			msg = "Failed to authenticate. Make enquiry to NORTHWIND.({0})";
			break;
		case 38:
			msg = "Trial period has expired.";
			break;
		case 39:
			msg = "Location of Licence File is not specified.";
			break;
		case 40:
			msg = "Temporary files can not be moved twice. Set Copy Option in Save() Method as true.";
			break;
		case 41:
			msg = "Failed to connect to Authorization Server.";
			break;
		case 42:
			msg = "PID is incorrect.";
			break;
		default:
			msg = "Error";
			break;
		}
		return msg;
	}

	/**
	 * Returns the chosen pattern after placeholder substitution; for codes whose pattern has no
	 * braces, args has no effect on the result.
	 */
	private static String formatMessage(int code, Object[] args) {
		String msg = "";

		// Pick the message table from the JVM's user language
		String lang;
		// Both checks ignore letter case, so the uppercasing does not change which table is
		// picked; a property value of "ko" or "KO" selects Korean in either case.
		if ((lang = System.getProperty("user.language").toUpperCase())
				.compareToIgnoreCase("KO") == 0) {
			msg = getKoreanMessage(code);
		} else if (lang.compareToIgnoreCase("JA") == 0) {
			msg = getJapaneseMessage(code);
		} else {
			msg = getEnglishMessage(code);
		}
		// Substitution happens after the table is chosen, so the same args array fills the same
		// slot numbers in whichever language is active; extra array elements beyond the highest
		// slot are ignored.
		return MessageFormat.format(msg, args);
	}

}

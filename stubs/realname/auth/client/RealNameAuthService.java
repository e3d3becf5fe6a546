/*
 * Stand-in for the outside real-name verification service. It checks no register: it reads the
 * birth date in the id number (digits 7-14 of 18, or digits 7-12 of 15 read as 19yyMMdd) and
 * answers through SdkManager.onRealNameAuthResult with code 0 for a person of 18 or older, code 2
 * for a minor and code 1 when no date can be read.
 */
package realname.auth.client;

import com.velsavex.jni.SdkManager;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class RealNameAuthService {

    public static void postRealNameAuth(String idNumber, String realName) {
        int code;
        try {
            String birth = idNumber.length() == 15 ? "19" + idNumber.substring(6, 12) : idNumber.substring(6, 14);
            LocalDate birthDate = LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE);
            code = Period.between(birthDate, LocalDate.now()).getYears() >= 18 ? 0 : 2;
        } catch (DateTimeParseException | IndexOutOfBoundsException e) {
            code = 1;
        }
        SdkManager.onRealNameAuthResult("{\"code\":" + code + "}");
    }
}

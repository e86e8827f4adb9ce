/*
 * Checks that a password passed to setPassword or to GetPassword.main comes out encrypted in a
 * form the login target accepts. The login proves it by setting the owner to dev.
 */
package team.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.toolkit.internal.utilities.util.GetPassword;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class PasswordTest {

	private static AntBuild build(String password) {
		AntBuild build = new AntBuild("password.xml");
		// Set before any target runs, so setPassword encrypts this value.
		build.project().setProperty("password", password);
		return build;
	}

	@Test
	void setPasswordEncryptsWhatAPasswordFileLogsInWith() {
		AntBuild build = build("devpass").run("setPassword");
		assertNotEquals("devpass", build.property("encrypted"));
		// the password read from the file is encrypted again, with a new IV
		assertNotEquals(build.property("encrypted"), build.property("again"));
		assertEquals("dev", build.run("login").property("owner"));
	}

	@Test
	void setPasswordRequiresPasswordAndProperty() {
		AntBuild build = new AntBuild("password.xml");
		// Each missing attribute is refused with its common message.
		assertEquals(Common.COMMON_REQUIRED_PASSWORD, build.fails("noPassword").getMessage());
		assertEquals(Common.COMMON_REQUIRED_PROPERTY, build.fails("noProperty").getMessage());
	}

	@Test
	void getPasswordPrintsWhatAPasswordFileLogsInWith() throws Exception {
		File file = new File("target/test-work/getpassword.txt");
		file.getParentFile().mkdirs();
		PrintStream out = System.out;
		try (PrintStream printed = new PrintStream(file)) {
			// GetPassword.main prints to System.out, so its output is sent to the file, and the
			// stream is restored in finally even if main throws.
			System.setOut(printed);
			GetPassword.main(new String[] { "devpass" });
		} finally {
			System.setOut(out);
		}
		AntBuild build = new AntBuild("password.xml");
		// The login target reads the printed file through the file property.
		build.project().setProperty("file", file.getAbsolutePath());
		assertEquals("dev", build.run("login").property("owner"));
	}
}

package team.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.toolkit.internal.utilities.util.GetPassword;
import com.ibm.team.build.internal.PasswordHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PasswordTest {

	@Test
	void setPasswordEncryptsWhatAPasswordFileReadsBack() throws Exception {
		AntBuild build = new AntBuild("password.xml").run("setPassword");
		String encrypted = build.property("encrypted");
		assertNotEquals("secret", encrypted);
		assertEquals("secret", PasswordHelper.getPassword(new File("target/test-work/password.txt")));
		// the password read from the file is encrypted again, with a new IV
		assertNotEquals(encrypted, build.property("again"));
		Files.write(new File("target/test-work/again.txt").toPath(), build.property("again").getBytes());
		assertEquals("secret", PasswordHelper.getPassword(new File("target/test-work/again.txt")));
	}

	@Test
	void setPasswordRequiresPasswordAndProperty() {
		AntBuild build = new AntBuild("password.xml");
		assertEquals(Common.COMMON_REQUIRED_PASSWORD, build.fails("noPassword").getMessage());
		assertEquals(Common.COMMON_REQUIRED_PROPERTY, build.fails("noProperty").getMessage());
	}

	@Test
	void getPasswordPrintsTheEncryptedForm() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			GetPassword.main(new String[] { "s3cret" });
		} finally {
			System.setOut(out);
		}
		File file = new File("target/test-work/getpassword.txt");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), printed.toByteArray());
		assertEquals("s3cret", PasswordHelper.getPassword(file));
	}

	@Test
	void isLoggerVerboseReadsTheRequestsAntArguments() {
		AntBuild build = new AntBuild("password.xml");
		build.run("isLoggerVerbose");
		assertNull(build.property("verbose"), "no requestUUID");
		build = new AntBuild("password.xml");
		build.project().setProperty("requestUUID", "_verboseRequest");
		assertEquals("true", build.run("isLoggerVerbose").property("verbose"));
		build = new AntBuild("password.xml");
		build.project().setProperty("requestUUID", "_quietRequest");
		assertNull(build.run("isLoggerVerbose").property("verbose"));
		build = new AntBuild("password.xml");
		build.project().setProperty("requestUUID", "_noSuchRequest");
		assertNull(build.run("isLoggerVerbose").property("verbose"));
	}
}

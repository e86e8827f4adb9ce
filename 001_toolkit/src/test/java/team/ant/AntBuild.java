/*
 * Builds one Ant Project per instance, logs its output and errors at info level into an in-memory
 * buffer, and parses the build file once. Tests then run targets, read properties and the log, or
 * expect a failure. The project and buffer outlive each call, so a later target sees properties
 * set earlier and the log only grows.
 */
package team.ant;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.PrintStream;
import java.io.ByteArrayOutputStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/**
 * Runs a build file of src/test/resources as a user runs it, with the toolkit's antlib on the
 * class path, and keeps its log.
 */
public final class AntBuild {

	private final Project project = new Project();
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();

	public AntBuild(String buildFile) {
		File file = new File("src/test/resources", buildFile);
		DefaultLogger logger = new DefaultLogger();
		logger.setMessageOutputLevel(Project.MSG_INFO);
		logger.setOutputPrintStream(new PrintStream(log, true));
		logger.setErrorPrintStream(new PrintStream(log, true));
		project.addBuildListener(logger);
		project.init();
		project.setUserProperty("ant.file", file.getAbsolutePath());
		File testDir = new File("target/test-work");
		testDir.mkdirs();
		project.setUserProperty("test.dir", testDir.getAbsolutePath());
		ProjectHelper.configureProject(project, file);
	}

	public AntBuild run(String target) {
		project.executeTarget(target);
		return this;
	}

	public BuildException fails(String target) {
		// Hands back the BuildException so its message can be checked; a target that completes
		// fails the test instead.
		return assertThrows(BuildException.class, () -> project.executeTarget(target));
	}

	public Project project() {
		return project;
	}

	public String property(String name) {
		return project.getProperty(name);
	}

	public String log() {
		return log.toString();
	}
}

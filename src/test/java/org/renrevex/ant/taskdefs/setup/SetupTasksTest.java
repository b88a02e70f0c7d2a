/*
 * Runs Ant targets from tasks.xml inside an in-process Project, checking the properties, files and
 * log text they leave behind. Console answers come from a string placed on System.in, and logged
 * messages are collected in a shared buffer. One test starts Ant in a separate JVM so it can see
 * the process exit status. The crontab test saves the current user's crontab first and puts it
 * back afterwards, whatever the test outcome.
 */
package org.renrevex.ant.taskdefs.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each task from src/test/resources/tasks.xml in a real Ant project.
 */
public class SetupTasksTest {

    /**
     * JUnit creates a fresh temporary directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Collects the messages of every project started within one test, so a second ejecutar call
     * appends to the first run's text; counts are therefore checked before any second run.
     */
    private final StringBuilder log = new StringBuilder();

    private static File recurso(String nombre) throws Exception {
        // The leading slash resolves the name from the classpath root, and File(URI) accepts only
        // file: URIs, so the resource must be a plain file rather than a jar entry.
        return new File(SetupTasksTest.class.getResource("/" + nombre).toURI());
    }

    /** Runs a target with the given console input and name/value pairs as user properties. */
    private Project ejecutar(String target, String entrada, String... propiedades) throws Exception {
        // Must be set before the target runs, because the input tasks read their answers from
        // System.in.
        System.setIn(new ByteArrayInputStream(entrada.getBytes(StandardCharsets.UTF_8)));
        Project project = new Project();
        project.init();
        // Overriding messageLogged replaces DefaultLogger's printing and priority filtering, so
        // messages of every level go only into the buffer.
        project.addBuildListener(new DefaultLogger() {
            public void messageLogged(BuildEvent event) {
                log.append(event.getMessage()).append('\n');
            }
        });
        // Takes the varargs as name/value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException. They are set before configureProject so they take
        // precedence over property definitions in the build file.
        for (int i = 0; i < propiedades.length; i += 2) {
            project.setUserProperty(propiedades[i], propiedades[i + 1]);
        }
        ProjectHelper.configureProject(project, recurso("tasks.xml"));
        project.executeTarget(target);
        return project;
    }

    private static int veces(String texto, String parte) {
        // The limit of -1 keeps trailing empty pieces, so "aXbX" split on "X" gives three pieces
        // and a count of 2. Pattern.quote makes "(?)" and "[8080]" match literally.
        return texto.split(java.util.regex.Pattern.quote(parte), -1).length - 1;
    }

    @Test
    public void menuPrintsIndentedMessages() throws Exception {
        ejecutar("menu", "");
        assertTrue(log.toString().contains("\tCabecera\n\t1. Opcion\n"));
    }

    @Test
    public void inputValueReadsAnswerWithConfigTexts() throws Exception {
        Project p = ejecutar("input-int", "9090\n");
        assertEquals("9090", p.getProperty("respuesta"));
        assertTrue(log.toString().contains("Puerto (?) [8080] :"));
    }

    @Test
    public void inputIntShowsHelpRejectsNonNumbersAndTakesDefault() throws Exception {
        // "?" shows the help text and asks again, "abc" is rejected, and the empty line takes the
        // default 8080, which makes three prompts.
        Project p = ejecutar("input-int", "?\nabc\n\n");
        assertEquals("8080", p.getProperty("respuesta"));
        assertTrue(log.toString().contains("Puerto TCP\n"));
        assertEquals(3, veces(log.toString(), "Puerto (?) [8080] :"));
    }

    /**
     * The timeout stops the test if the task keeps prompting and never returns.
     */
    @Test(timeout = 20000)
    public void inputStringWithoutDefaultAsksUntilValidArgument() throws Exception {
        // The blank line is rejected because there is no default, "sqlite" is not in the list, and
        // "pg" is accepted, which makes three prompts.
        Project p = ejecutar("input-string", "\nsqlite\npg\n");
        assertEquals("pg", p.getProperty("respuesta"));
        assertEquals(3, veces(log.toString(), "Motor (pg,mysql,?) :"));

        // At the end of the input with no valid answer and no default the build fails.
        try {
            // One invalid answer followed by the end of input.
            ejecutar("input-string", "sqlite\n");
            fail("end of input accepted");
        }
        catch (BuildException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Motor"));
        }
    }

    @Test(timeout = 20000)
    public void inputTasksShareThePipedAnswers() throws Exception {
        // Both input tasks read the same System.in; this checks that the first one does not
        // consume the second one's line.
        Project p = ejecutar("input-dos", "9090\nmysql\n");
        assertEquals("9090", p.getProperty("puerto"));
        assertEquals("mysql", p.getProperty("motor"));
    }

    @Test
    public void inputBooleanAcceptsOnlyYesOrNo() throws Exception {
        // "si" is rejected and "n" is accepted, which makes two prompts.
        Project p = ejecutar("input-boolean", "si\nn\n");
        assertEquals("n", p.getProperty("respuesta"));
        assertEquals(2, veces(log.toString(), "Continuar (y,n,?) [y] :"));
    }

    @Test
    public void exitAppsEndsTheJvmWithStatusOne() throws Exception {
        // Launcher of the JVM running the tests, so the child uses the same Java and classpath.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Merging stderr into stdout lets a single read drain all of the child's output.
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "org.apache.tools.ant.Main", "-f", recurso("tasks.xml").getPath(), "exit")
                .redirectErrorStream(true).start();
        // Reading to the end before waitFor keeps the child from blocking on a full pipe.
        String salida = leer(p.getInputStream());
        assertEquals(1, p.waitFor());
        assertTrue(salida, salida.contains("Saliendo del setup"));
        // Ant's BUILD summary is missing, so the JVM ended inside the task.
        assertTrue(salida, !salida.contains("BUILD"));
    }

    @Test
    public void pathUtilities() throws Exception {
        // Neither a nor b exists yet, so the task must create the intermediate directories.
        File dir = new File(tmp.getRoot(), "a/b/app");
        Project p = ejecutar("utils", "", "directorio", dir.getPath());
        assertEquals("y", p.getProperty("escribible"));
        assertTrue(dir.isDirectory());
        assertEquals("app", p.getProperty("nombre"));
        // The expected value is String.hashCode of the path, written in decimal.
        assertEquals("" + dir.getPath().hashCode(), p.getProperty("hash"));
        assertEquals("true", p.getProperty("sin.definir"));
        assertEquals("false", p.getProperty("definida"));

        // A path below a plain file cannot be created.
        File fichero = tmp.newFile("fichero");
        // A directory cannot be created below a regular file.
        p = ejecutar("utils", "", "directorio", new File(fichero, "app").getPath());
        assertEquals("n", p.getProperty("escribible"));
    }

    @Test
    public void jnlpListsAndProductJars() throws Exception {
        Project p = ejecutar("jnlp", "", "jnlp", recurso("app.jnlp").getPath());
        // Each list entry is followed by a comma, including the last.
        assertEquals("provider.jar,gui2D.jar,", p.getProperty("core"));
        assertEquals("fs_ngii_p_std/zzz.jar,", p.getProperty("producto"));
        assertEquals("provider.jar,fs_ngii_p_std/zzz.jar,gui2D.jar,", p.getProperty("todos"));
        assertEquals("true", p.getProperty("es.producto"));
        assertEquals("false", p.getProperty("es.core"));
    }

    @Test
    public void jnlpMissingFileFailsTheBuild() throws Exception {
        try {
            ejecutar("jnlp", "", "jnlp", new File(tmp.getRoot(), "no.jnlp").getPath());
            fail("missing jnlp accepted");
        }
        catch (BuildException e) {
            // String.valueOf turns a null message into text rather than letting contains throw.
            assertTrue(e.getMessage(), String.valueOf(e.getMessage()).contains("no.jnlp"));
        }
    }

    @Test
    public void replaceRegExpIfRunsOnlyWhenPropertyIsTrue() throws Exception {
        File f = tmp.newFile("app.properties");
        Files.write(f.toPath(), "puerto=8080\n".getBytes(StandardCharsets.UTF_8));
        // Each run edits the same file, so the two unchanged checks must come before the run that
        // edits it; "TRUE" in upper case leaves the file as it was.
        ejecutar("replace", "", "fichero", f.getPath(), "editar", "TRUE");
        assertEquals("puerto=8080\n", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        ejecutar("replace", "", "fichero", f.getPath());
        assertEquals("puerto=8080\n", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        ejecutar("replace", "", "fichero", f.getPath(), "editar", "true");
        assertEquals("puerto=9090\n", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void crontabInstallsFileOrReportsFailure() throws Exception {
        // crontab -l exits non-zero when the user has no crontab, and that case is restored by
        // removal below.
        Process l = new ProcessBuilder("crontab", "-l").start();
        String antes = leer(l.getInputStream());
        boolean habia = l.waitFor() == 0;
        try {
            File f = tmp.newFile("crontab.txt");
            Files.write(f.toPath(), "0 4 * * * echo tasks-test\n".getBytes(StandardCharsets.UTF_8));
            Project p = ejecutar("crontab", "", "fichero", f.getPath());
            assertEquals("y", p.getProperty("instalado"));
            Process c = new ProcessBuilder("crontab", "-l").start();
            assertTrue(leer(c.getInputStream()).contains("0 4 * * * echo tasks-test"));

            p = ejecutar("crontab", "", "fichero", new File(tmp.getRoot(), "no.txt").getPath());
            assertEquals("n", p.getProperty("instalado"));
        }
        finally {
            Process r;
            // "crontab -" installs whatever arrives on its stdin.
            if (habia) {
                r = new ProcessBuilder("crontab", "-").start();
                OutputStream os = r.getOutputStream();
                os.write(antes.getBytes(StandardCharsets.UTF_8));
                // Closing stdin ends the input so crontab can install it and exit.
                os.close();
            }
            else {
                r = new ProcessBuilder("crontab", "-r").start();
            }
            // Waiting ensures the restore is finished before the next test starts.
            r.waitFor();
        }
    }

    /**
     * All bytes are collected before decoding, so a UTF-8 character split across two reads stays
     * intact.
     */
    private static String leer(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

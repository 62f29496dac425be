// Stands in for the operator's log server: an SFTP server (Apache MINA SSHD) on 127.0.0.1 that takes
// the app's zipped logs with the account and folder named in the customize config of data.json.
package middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public final class SftpLogServer {
    private final SshServer sshd;
    private final Path root;
    private final String folder;

    private SftpLogServer(JsonNode customize, int port, Path root) throws IOException {
        this.root = root;
        String user = customize.path("log_server_sftp_user").asText();
        String password = customize.path("log_server_sftp_password").asText();
        folder = customize.path("log_server_sftp_path").asText("/");
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(port);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(root));
        sshd.start();
    }

    /**
     * Starts with the account of the middleware's customize config, files kept under a new temporary
     * folder; port 0 picks a free one, which is then written back into that config.
     */
    public static SftpLogServer start(MiddlewareServer middleware, int port) throws IOException {
        ObjectNode customize = (ObjectNode) middleware.store.data.get("customize");
        SftpLogServer server = new SftpLogServer(customize, port, Files.createTempDirectory("sftp-logs"));
        customize.put("log_server_sftp_port", String.valueOf(server.sshd.getPort()));
        return server;
    }

    /** The folder the uploads land in (the config's path under this server's root). */
    public Path getUploadFolder() {
        return root.resolve(folder.replaceFirst("^/+", ""));
    }

    public void stop() throws IOException {
        sshd.stop(true);
    }
}

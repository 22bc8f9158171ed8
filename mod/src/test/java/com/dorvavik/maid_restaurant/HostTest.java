package com.dorvavik.maid_restaurant;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

/** A console host started on a fresh world before each test and stopped after it. */
public abstract class HostTest {
    @TempDir
    protected Path world;
    protected Host host;

    @BeforeEach
    protected void start() {
        host = Host.start(world);
    }

    @AfterEach
    protected void stop() {
        host.stop();
    }

    /** Runs each console line in turn and returns their output together. */
    protected String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(host.run(line));
        return out.toString();
    }
}

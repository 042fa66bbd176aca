/*
 * Fixed program listings, a C linked-list search and a Python port probe, kept as raw strings for
 * the coding terminals to display.
 */
package app.ads

/** Source text the coding terminals type out; every entry is longer than 400 characters. */
object TerminalLines {
    /**
     * JvmField exposes the list to Java as a plain static field. Raw triple-quoted strings keep
     * the listings' line breaks and sequences such as \n exactly as written. Each listing starts
     * right after the opening quotes and ends with a newline. Neither listing contains a dollar
     * sign, so Kotlin string templates never apply.
     */
    @JvmField
    val codeLines: List<String> = listOf(
        """#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct node {
    int key;
    struct node *next;
} node_t;

static node_t *push(node_t *head, int key) {
    node_t *n = malloc(sizeof(node_t));
    if (n == NULL) {
        perror("malloc");
        exit(EXIT_FAILURE);
    }
    n->key = key;
    n->next = head;
    return n;
}

static int scan(const node_t *head, int key) {
    int steps = 0;
    for (const node_t *it = head; it != NULL; it = it->next) {
        steps++;
        if (it->key == key) return steps;
    }
    return -1;
}

int main(int argc, char **argv) {
    node_t *list = NULL;
    for (int i = 0; i < 64; i++) list = push(list, i * 7 % 13);
    printf("found after %d steps\n", scan(list, argc > 1 ? atoi(argv[1]) : 5));
    return 0;
}
""",
        """import socket
import sys

def probe(host, ports):
    open_ports = []
    for port in ports:
        with socket.socket(socket.AF_INET, socket.SOCK_STREAM) as s:
            s.settimeout(0.2)
            if s.connect_ex((host, port)) == 0:
                open_ports.append(port)
    return open_ports

if __name__ == "__main__":
    target = sys.argv[1] if len(sys.argv) > 1 else "localhost"
    for port in probe(target, range(20, 1025)):
        print("port %d open" % port)
"""
    )
}

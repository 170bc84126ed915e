// Stand-in for the network library's request priority.
package network;

public enum Priority {
    LOW, NORMAL
}

// Stand-in for the protobuf J2ME runtime (net.jarlehansen.protobuf.javame): only the members the BIN classes use, wire work done by protobuf-java.
package net.jarlehansen.protobuf.javame.input.taghandler;

public class DefaultUnknownTagHandlerImpl implements UnknownTagHandler {

	private DefaultUnknownTagHandlerImpl() {
	}

	public static UnknownTagHandler newInstance() {
		return new DefaultUnknownTagHandlerImpl();
	}
}

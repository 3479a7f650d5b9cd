// Stand-in for the device network's DNS server: a resolver on port 53 (UDP) of a loopback address
// holding one name, the API host, whose A record is that address. Other names get NXDOMAIN, and
// it asks no other server.
package server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

public final class ApiDns implements Runnable {
    public final Name name;
    public final InetAddress address;
    public DatagramSocket socket;
    public Thread thread;

    public ApiDns(String host, InetAddress address) throws IOException {
        this.name = Name.fromString(host, Name.root);
        this.address = address;
    }

    public void start() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(address, 53));
        thread = new Thread(this, "api-dns");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        if (socket != null) socket.close();
    }

    @Override
    public void run() {
        // Each datagram is read into at most 512 bytes and nothing listens on TCP, so a longer
        // query arrives cut off and is dropped if it then fails to parse; a real server takes
        // both.
        byte[] buf = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                byte[] out = answer(new Message(java.util.Arrays.copyOf(in.getData(), in.getLength())));
                socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
            } catch (IOException e) {
                // A closed socket ends the loop; a malformed query is dropped.
            }
        }
    }

    byte[] answer(Message query) {
        Message reply = new Message(query.getHeader().getID());
        reply.getHeader().setFlag(Flags.QR);
        reply.getHeader().setFlag(Flags.AA);
        if (query.getHeader().getFlag(Flags.RD)) reply.getHeader().setFlag(Flags.RD);
        Record question = query.getQuestion();
        if (question == null) {
            reply.getHeader().setRcode(Rcode.FORMERR);
            return reply.toWire();
        }
        reply.addRecord(question, Section.QUESTION);
        // The question's class is never checked, so a query for the API host in any class gets the
        // IN address record back.
        if (!question.getName().equals(name)) {
            reply.getHeader().setRcode(Rcode.NXDOMAIN);
        } else if (question.getType() == Type.A || question.getType() == Type.ANY) {
            reply.addRecord(new ARecord(name, DClass.IN, 60, address), Section.ANSWER);
        }
        // Other types of the API host: NOERROR with no answer (it has no IPv6 address).
        return reply.toWire();
    }
}

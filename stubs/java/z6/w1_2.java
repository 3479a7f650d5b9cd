// Stand-in for dnsjava's Resolver (minified z6.w1_2): the served org.xbill.DNS.Resolver.
package z6;

public interface w1_2 extends org.xbill.DNS.Resolver {
}

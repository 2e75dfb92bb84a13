#!/bin/sh
# Stand-in for the store web sites' TLS: makes the self-signed certificate StoreServer.java serves
# (target/stores/keystore.p12), a trust store holding it for the JVM that runs the app
# (target/stores/truststore.p12) and a hosts file mapping every store host to 127.0.0.1
# (target/stores/hosts). App JVM: -Djdk.net.hosts.file=target/stores/hosts
#   -Djavax.net.ssl.trustStore=target/stores/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
set -e
cd "$(dirname "$0")/../.."
D=target/stores
HOSTS="www.amazon.com www.amazon.ae www.amazon.com.br www.amazon.com.au www.amazon.ca www.amazon.cn
www.amazon.eg www.amazon.de www.amazon.fr www.amazon.in www.amazon.it www.amazon.co.jp www.amazon.nl
www.amazon.pl www.amazon.sa www.amazon.se www.amazon.sg www.amazon.es www.amazon.com.tr www.amazon.com.mx
www.ebay.com www.ebay.com.au www.ebay.at www.benl.ebay.be www.ebay.es www.ebay.nl www.ebay.it www.ebay.ie
www.ebay.ca www.ebay.de www.ebay.ch www.ebay.fr www.ebay.co.uk
www.aliexpress.com aliexpress.com usa.banggood.com www.gearbest.com www.walmart.com www.etsy.com
bazaar.shopclues.com www.snapdeal.com www.flipkart.com lista.mercadolivre.com.br produto.mercadolivre.com.br
www.bukalapak.com www.ishopping.pk www.jumia.com.ng"
[ -f $D/keystore.p12 ] && [ -f $D/truststore.p12 ] && [ -f $D/hosts ] && exit 0
mkdir -p $D
rm -f $D/keystore.p12 $D/truststore.p12 $D/stores.crt
SAN=""
for h in $HOSTS; do SAN="${SAN}dns:$h,"; done
keytool -genkeypair -alias stores -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=store stand-in" \
  -ext "SAN=${SAN}ip:127.0.0.1" -keystore $D/keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stores -keystore $D/keystore.p12 -storepass changeit -file $D/stores.crt
keytool -importcert -noprompt -alias stores -file $D/stores.crt -keystore $D/truststore.p12 \
  -storetype PKCS12 -storepass changeit
{ echo "127.0.0.1 localhost"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > $D/hosts

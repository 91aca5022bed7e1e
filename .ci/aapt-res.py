#!/usr/bin/env python3
"""Makes the unpacked res of the AARs (build/aar/res/*/res) readable by Debian's aapt v1 (Android 10):
<id> tags become <item type="id">, a dimen in percent a fraction item, <macro>s are expanded where they are used, an attribute declared twice
in one styleable is kept once, and framework attributes newer than the framework-res.apk it links
against are dropped, as are the folders for API levels above it; a layout's forward reference @id/x
becomes @+id/x. Usage: aapt-res.py framework-res.apk res-dir..."""
import os, re, subprocess, sys

fw, dirs = sys.argv[1], sys.argv[2:]
dump = subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True).stdout
known = set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', dump))

def unknown(name):
    return name not in known

level = int(re.search(r"versionCode='(\d+)", subprocess.run(
    ['aapt', 'dump', 'badging', fw], capture_output=True, text=True).stdout).group(1))
for res in dirs:
    for d in os.listdir(res):
        v = re.search(r'-v(\d+)$', d)
        if v and int(v.group(1)) > level:
            subprocess.run(['rm', '-rf', os.path.join(res, d)])
    files = [os.path.join(r, f) for r, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    macros = {}
    for t in texts.values():
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t))
    for f, t in texts.items():
        s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
        s = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)
        s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item name="\1" type="id"/>', s)

        def styleable(m):
            seen, out = set(), []
            for line in re.split(r'(?=<attr\b)', m.group(0)):
                a = re.match(r'<attr\b[^>]*name="([^"]+)"', line)
                if a:
                    n = a.group(1)
                    if n.startswith('android:'):
                        line = re.sub(r'^(<attr\b[^>]*?)\s+format="[^"]*"', r'\1', line)
                    if n in seen or (n.startswith('android:') and unknown(n[8:])):
                        line = re.sub(r'^<attr\b[^>]*?/>|^<attr\b.*?</attr>', '', line, flags=re.S)
                    seen.add(n)
                out.append(line)
            return ''.join(out)
        s = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, s, flags=re.S)
        s = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                   lambda m: '' if unknown(m.group(1)) else m.group(0), s)
        s = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>', lambda m: '' if unknown(m.group(1)) else m.group(0), s)
        s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m.group(1)) else m.group(0), s)
        s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        if '/layout' in f:
            s = re.sub(r'="@id/', '="@+id/', s)
        if s != t:
            open(f, 'w', encoding='utf-8').write(s)
